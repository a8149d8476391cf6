/*
 * Fixed cleaner-count options whose ids are matched against saved selections.
 */
package com.dradavo.instashop.scheduled.data

enum class CleanersItem(val id: Int, val title: String, isSelected: Boolean = false) {
    ITEM_ONE(0, "1", true),
    ITEM_TWO(1, "2"),
    ITEM_THREE(2, "3"),
    ITEM_FOUR(3, "4")
}

/*
 * Hour-count options from two to eight, with ids 0 to 6 in declaration order.
 */
package com.dradavo.instashop.scheduled.data

enum class HoursItem(
    val id: Int,
    val title: String,
    isSelected: Boolean = false
) {
    ITEM_TWO(0, "2", true),
    ITEM_THREE(1, "3"),
    ITEM_FOUR(2, "4"),
    ITEM_FIVE(3, "5"),
    ITEM_SIX(4, "6"),
    ITEM_SEVEN(5, "7"),
    ITEM_EIGHT(6, "8");
}

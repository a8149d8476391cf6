/*
 * Yes/no cleaning-materials choices, each pairing an id and title with a boolean value.
 */
package com.dradavo.instashop.scheduled.data

enum class CleaningMaterialsItem(
    val id: Int,
    val title: String,
    val value: Boolean,
    isSelected: Boolean = false
) {
    ITEM_NO(1, "no", false, true),
    ITEM_YES(0, "yes", true)
}

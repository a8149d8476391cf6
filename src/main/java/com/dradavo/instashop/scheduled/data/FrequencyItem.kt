/*
 * Frequency options once, monthly and weekly, each with a numeric id and a title string.
 */
package com.dradavo.instashop.scheduled.data

enum class FrequencyItem(
    val id: Int,
    val title: String,
    isSelected: Boolean = false
) {
    ITEM_ONCE(2, "Scheduling_selector_once", true),
    ITEM_MONTHLY(1, "Scheduling_selector_monthly"),
    ITEM_WEEKLY(0, "Scheduling_selector_weekly");
}

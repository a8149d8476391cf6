/*
 * Kinds of scheduled-order entries, each with a title string; only ITEM_TYPE_TIME_SLOT_CLEANING
 * sets a subtitle, and the rest leave it null.
 */
package com.dradavo.instashop.scheduled.data

enum class ScheduledItem(
    val title: String,
    val subtitle: String? = null
) {
    ITEM_TYPE_DATE("checkout_item_date"),
    ITEM_TYPE_TIME_SLOT("checkout_time_slot"),
    /**
     * Shares its title with ITEM_TYPE_TIME_SLOT and differs only by the subtitle.
     */
    ITEM_TYPE_TIME_SLOT_CLEANING("checkout_time_slot", "earliest_cleaning_time"),
    ITEM_TYPE_FREQUENCY("checkout_item_frequency"),
    ITEM_TYPE_CLEANERS("Number_of_cleaners"),
    ITEM_TYPE_HOURS("How_many_hours"),
    ITEM_TYPE_CLEANING_MATERIALS("need_cleaning_materials"),
    ITEM_TYPE_PRICING(""),
    ITEM_TYPE_TERMS("")
}

/*
 * Rows of the scheduling form, one sealed subclass per row kind, so a when over the kinds can
 * check that it covers every case. Each row holds its ScheduledItem, its choices and a flag for
 * the list view, and the two error fields can change after the row is built.
 */
package com.dradavo.instashop.scheduled.adapter

import com.dradavo.instashop.scheduled.data.ChipGroupItemModel
import com.dradavo.instashop.scheduled.data.ScheduledItem

/**
 * The rows of the scheduling form; each section is a header, its options and an error row whose
 * state the form toggles.
 */
sealed class DataItem(
    val scheduledItem: ScheduledItem,
    val optionsList: List<ChipGroupItemModel> = emptyList(),
    val timeSlotListView: Boolean = false
) {
    /**
     * Null means the error state was never set, which is distinct from false.
     */
    var errorEnabled: Boolean? = null
    var errorMessage: String? = null

    /**
     * Header, error, pricing and terms rows carry no choices, so their optionsList is empty.
     */
    class HeaderTypeItem(scheduledItem: ScheduledItem) : DataItem(scheduledItem)
    class ErrorTypeItem(scheduledItem: ScheduledItem) : DataItem(scheduledItem)
    class DateTypeItem(scheduledItem: ScheduledItem, optionsList: List<ChipGroupItemModel>) : DataItem(scheduledItem, optionsList)
    class FrequencyTypeItem(scheduledItem: ScheduledItem, optionsList: List<ChipGroupItemModel>) : DataItem(scheduledItem, optionsList)
    /**
     * Only time-slot rows can set the list-view flag; every other kind keeps it false.
     */
    class TimeSlotsTypeItem(scheduledItem: ScheduledItem, optionsList: List<ChipGroupItemModel>, timeSlotListView: Boolean = false) :
        DataItem(scheduledItem, optionsList, timeSlotListView)
    class CleanersTypeItem(scheduledItem: ScheduledItem, optionsList: List<ChipGroupItemModel>) : DataItem(scheduledItem, optionsList)
    class HoursTypeItem(scheduledItem: ScheduledItem, optionsList: List<ChipGroupItemModel>) : DataItem(scheduledItem, optionsList)
    class CleaningMaterialsItem(scheduledItem: ScheduledItem, optionsList: List<ChipGroupItemModel>) : DataItem(scheduledItem, optionsList)
    class PricingTypeItem(scheduledItem: ScheduledItem) : DataItem(scheduledItem)
    class TermsTypeItem(scheduledItem: ScheduledItem) : DataItem(scheduledItem)
}

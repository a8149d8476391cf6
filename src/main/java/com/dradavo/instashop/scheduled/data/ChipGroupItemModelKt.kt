/*
 * Builds the chip lists for each scheduling row: cleaners, date, frequency, hours, cleaning
 * materials and time slots. Each builder walks a fixed set of options, or the given date or map,
 * and turns each one into its ChipGroup model. Most builders also attach a translated subtitle. A
 * chip is preselected when its id or key matches the earlier summary in lastItem, so a null
 * lastItem leaves every chip unselected. The date chip is the exception, because its selection
 * depends only on its date.
 */
package com.dradavo.instashop.scheduled.data

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Client

/**
 * Always returns four chips, ITEM_ONE to ITEM_FOUR, sharing one translated subtitle. Their titles
 * are the enum's own strings and are not translated. For example, a lastItem with cleanersItemId 2
 * selects ITEM_THREE, titled "3".
 */
fun createCleanersItems(
    baseApplication: BaseApplication,
    lastItem: ScheduledSummaryModel?
): MutableList<ChipGroupItemModel> {
    val items: MutableList<ChipGroupItemModel> = ArrayList()
    val array: MutableList<CleanersItem> = ArrayList()
    array.add(CleanersItem.ITEM_ONE)
    array.add(CleanersItem.ITEM_TWO)
    array.add(CleanersItem.ITEM_THREE)
    array.add(CleanersItem.ITEM_FOUR)

    array.forEach {
        val description = baseApplication.translate("cleaning_people_number")
        val id = it.id
        items.add(
            ChipGroupCleanersItemModel(
                it.title,
                lastItem?.cleanersItemId == it.id,
                description,
                id
            )
        )
    }
    return items
}

/**
 * Returns a one-chip list. The chip is selected only when date is non-empty, so a null date yields
 * one unselected chip with a null title.
 */
fun createDateItems(date: String?): MutableList<ChipGroupItemModel> {
    val items: MutableList<ChipGroupItemModel> = ArrayList()
    items.add(
        ChipGroupDateItemModel(
            date,
            !date.isNullOrEmpty()
        )
    )

    return items
}

fun createFrequencyItems(
    baseApplication: BaseApplication,
    lastItem: ScheduledSummaryModel?,
    client: Client?
): MutableList<ChipGroupItemModel> {
    val items: MutableList<ChipGroupItemModel> = ArrayList()
    val array: MutableList<FrequencyItem> = ArrayList()
    array.add(FrequencyItem.ITEM_ONCE)
    array.add(FrequencyItem.ITEM_WEEKLY)
    // Monthly is offered only when client is non-null and its cleaner flag is exactly false. A
    // null client or any other flag value leaves just the once and weekly chips.
    if (client?.cleaner == false)
        array.add(FrequencyItem.ITEM_MONTHLY)
    array.forEach {
        // This when has no else, so it must name every FrequencyItem value to compile.
        val description = when (it) {
            FrequencyItem.ITEM_ONCE ->
                baseApplication.translate("Cleaning_once_subtitle")

            FrequencyItem.ITEM_WEEKLY ->
                baseApplication.translate("Every_weekDay")

            FrequencyItem.ITEM_MONTHLY ->
                baseApplication.translate("Every_monthDate")
        }
        val id = it.id
        // Unlike the cleaners chips, the title here is a translation key that is looked up first.
        items.add(
            ChipGroupFrequencyItemModel(
                baseApplication.translate(it.title),
                lastItem?.frequencyItemId == it.id,
                description,
                id
            )
        )
    }
    return items
}

fun createHoursItems(
    baseApplication: BaseApplication,
    selectedHours: List<Int>?,
    lastItem: ScheduledSummaryModel?
): MutableList<ChipGroupItemModel> {

    val items: MutableList<ChipGroupItemModel> = ArrayList()
    val array: MutableList<HoursItem> = ArrayList()
    // A null selectedHours gives an empty list. Chips follow the fixed order of these checks, not
    // the order of selectedHours, and duplicates or values that match no HoursItem title add
    // nothing. Each title is parsed with toInt, which throws if the title is not a whole number.
    selectedHours?.let {
        if (it.contains(HoursItem.ITEM_TWO.title.toInt()))
            array.add(HoursItem.ITEM_TWO)
        if (it.contains(HoursItem.ITEM_THREE.title.toInt()))
            array.add(HoursItem.ITEM_THREE)
        if (it.contains(HoursItem.ITEM_FOUR.title.toInt()))
            array.add(HoursItem.ITEM_FOUR)
        if (it.contains(HoursItem.ITEM_FIVE.title.toInt()))
            array.add(HoursItem.ITEM_FIVE)
        if (it.contains(HoursItem.ITEM_SIX.title.toInt()))
            array.add(HoursItem.ITEM_SIX)
        if (it.contains(HoursItem.ITEM_SEVEN.title.toInt()))
            array.add(HoursItem.ITEM_SEVEN)
        if (it.contains(HoursItem.ITEM_EIGHT.title.toInt()))
            array.add(HoursItem.ITEM_EIGHT)
    }
    array.forEach {
        val description = baseApplication.translate("cleaning_hours_selection")
        val id = it.id
        items.add(
            ChipGroupHoursItemModel(
                it.title,
                lastItem?.hoursItemId == it.id,
                description,
                id
            )
        )
    }
    return items

}

fun createCleaningMaterialsItems(
    baseApplication: BaseApplication,
    lastItem: ScheduledSummaryModel?,
    description: String?
): MutableList<ChipGroupItemModel> {

    val items: MutableList<ChipGroupItemModel> = ArrayList()
    val array: MutableList<CleaningMaterialsItem> = ArrayList()
    array.add(CleaningMaterialsItem.ITEM_NO)
    array.add(CleaningMaterialsItem.ITEM_YES)

    array.forEach {
        // Only the YES chip takes the caller's description, which may be null. The NO chip always
        // gets the translated subtitle, and NO comes first in the list.
        val desc =
            if (it.id == CleaningMaterialsItem.ITEM_YES.id) description else baseApplication.translate(
                "no_cleaning_materials_subtitle"
            )
        val id = it.id
        items.add(
            ChipGroupCleaningMaterialsItemModel(
                baseApplication.translate(it.title),
                lastItem?.cleaningMaterialsItemId == it.id,
                desc,
                id,
                it.value
            )
        )
    }
    return items

}

fun createTimeSlotItems(
    timeSlots: Map<String, Any>,
    lastItem: ScheduledSummaryModel?
): MutableList<ChipGroupItemModel> {
    val items: MutableList<ChipGroupItemModel> = ArrayList()
    // Makes one chip per entry, in the map's iteration order. The key is kept as originalTimeFrame
    // and is what lastItem.timeSlotItem is compared with. For example, key "k" with value "v"
    // gives the title "v".
    timeSlots.forEach {
        items.add(
            ChipGroupTimeSlotItemModel(
                // A list value has no display text of its own, so the key is shown instead
                if (it.value is List<*>) it.key.toString() else it.value.toString(),
                lastItem?.timeSlotItem == it.key,
                it.key
            )
        )
    }
    return items
}

/*
 * Keeps one scheduling summary for the active order and turns it into the list of DataItem rows
 * the scheduling screen shows. setChosenDate creates the summary when a date is first picked.
 * updateSelection stores the date and time slots passed in, fills defaults for frequency, time
 * frame, hours, cleaners and cleaning materials, then rebuilds the rows; the select methods change
 * the summary in place without rebuilding. Clients whose cleaner flag is true get a full list with
 * cleaners, hours, materials and pricing, and other clients get a basic list.
 * sendSchedulingRequest writes the summary back to BaseApplication as a JSON object, and the
 * summary, rows and row references are shared by all public methods.
 */
package com.dradavo.instashop.scheduled.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.CleanersModel
import com.dradavo.instashop.cart.data.CleaningMaterialsModel
import com.dradavo.instashop.cart.data.FrequencyModel
import com.dradavo.instashop.cart.data.HoursModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.scheduled.adapter.DataItem
import org.json.JSONObject

/**
 * client may be null; buildItems and isSelectionIncomplete then take the basic path, and price
 * lookups yield null.
 */
class ScheduledHelper(
    private val baseApplication: BaseApplication,
    private val client: Client?,
) {

    /**
     * Null until setChosenDate first runs; while it is null, the select and default methods do
     * nothing and isSelectionIncomplete is true.
     */
    var summary: ScheduledSummaryModel? = null
        private set

    /**
     * Replaced by a fresh list on every buildItems; selectTimeSlots and clearHoursSelection change
     * this list in place, and setItemError scans it.
     */
    var items: MutableList<DataItem> = mutableListOf()
        private set

    /**
     * Each options and error reference below points at rows inside items from the latest build
     * that added that section; a build that skips a section leaves the earlier reference in place.
     */
    var dateItem: DataItem? = null
        private set

    var dateErrorItem: DataItem? = null
        private set

    /**
     * Unlike the neighbouring fields, the time slot pair is publicly writable, and selectTimeSlots
     * reassigns both after swapping the options row.
     */
    var timeSlotItem: DataItem? = null

    var timeSlotErrorItem: DataItem? = null

    var frequencyItem: DataItem? = null
        private set

    var frequencyErrorItem: DataItem? = null
        private set

    var cleanersItem: DataItem? = null
        private set

    var cleanersErrorItem: DataItem? = null
        private set

    var hoursItem: DataItem? = null
        private set

    var hoursErrorItem: DataItem? = null
        private set

    var cleaningMaterialsItem: DataItem? = null
        private set

    var cleaningMaterialsErrorItem: DataItem? = null
        private set

    /**
     * Chooses which cleaningMaterialsPricing field buildPriceSubtitle reads: 1 to 7 read sunday
     * through saturday in that order, and any other value prices at 0.0.
     */
    var serviceType = 1

    /**
     * For cleaner clients it runs the basic checks and also needs the cleaners, hours and
     * materials ids; a null summary counts as incomplete.
     */
    private val isSummaryIncomplete: Boolean
        get() = summary?.run {
            isIncomplete() ||
                    cleanersItemId == null ||
                    hoursItemId == null ||
                    cleaningMaterialsItemId == null
        } ?: true

    /**
     * True when the chosen slot key is absent from timeSlots, or the date, slot or frequency is
     * unset. If summary or timeSlots is null, containsSelectedSlot returns null, the first test
     * passes, and the remaining checks decide.
     */
    private fun isIncomplete() = containsSelectedSlot() == false ||
            summary?.dateItem.isNullOrEmpty() ||
            summary?.timeSlotItem.isNullOrEmpty() ||
            summary?.frequencyItemId == null

    /**
     * Returns null rather than false when summary or timeSlots is null, and the == false test in
     * isIncomplete lets that null through.
     */
    private fun containsSelectedSlot(): Boolean? = summary?.timeSlots?.run {
        containsKey(summary?.timeSlotItem)
    }

    /**
     * Each setDefault method keeps a value the user or an earlier call already set; here the
     * default is CleanersItem.ITEM_ONE.
     */
    private fun setDefaultCleaners() {
        summary?.run {
            if (cleanersItemId != null) return@run
            val item = CleanersItem.ITEM_ONE
            cleanersItemId = item.id
            cleanersItemModel = CleanersModel(item.id, item.title)
        }
    }

    /**
     * The default is ITEM_NO, and the model stores its value as text.
     */
    private fun setDefaultCleaningMaterials() {
        summary?.run {
            if (cleaningMaterialsItemId != null) return@run
            val item = CleaningMaterialsItem.ITEM_NO
            cleaningMaterialsItemId = item.id
            cleaningMaterialsItemModel = CleaningMaterialsModel(item.id, "${item.value}")
        }
    }

    /**
     * An existing frequency id keeps its value but gets a fresh subtitle, so weekly or monthly
     * text follows the current chosenDayLabel or chosenDate. Otherwise the id comes from the
     * active order's schedulingType, falling back to ITEM_ONCE.
     */
    private fun setDefaultFrequency() {
        summary?.run {
            if (frequencyItemId != null) {
                // The elvis return only narrows the nullable property to a non-null value; the
                // check above already ensured it is set.
                val frequencyId = frequencyItemId ?: return@run
                frequencyModel = FrequencyModel(
                    type = frequencyId,
                    frequency = getFrequencySubtitle(frequencyId)
                )
                return@run
            }
            val id = baseApplication.activeOrder?.scheduling?.schedulingType ?: FrequencyItem.ITEM_ONCE.id
            frequencyItemId = id
            frequencyModel = FrequencyModel(
                type = id,
                frequency = getFrequencySubtitle(id)
            )
        }
    }

    /**
     * The default is ITEM_TWO; setChosenDate, updateSelection and clearHoursSelection all call
     * this.
     */
    private fun setDefaultHours() {
        summary?.run {
            if (hoursItemId != null) return@run
            val item = HoursItem.ITEM_TWO
            hoursItemId = item.id
            hoursItemModel = HoursModel(item.id, item.title)
        }
    }

    /**
     * Runs only when no slot is chosen: builds the time frame from the active order's delivery
     * hours, either of which may be null, and uses the summary's timeFrame value as the selected
     * slot key.
     */
    private fun setDefaultTimeFrame() {
        summary?.run {
            if (timeSlotItem != null) return@run
            summary?.timeFrameModel = TimeFrameModel(
                baseApplication.activeOrder?.scheduling?.deliveryHours?.from,
                baseApplication.activeOrder?.scheduling?.deliveryHours?.to
            )
            timeSlotItem = timeFrame
        }
    }

    /**
     * Every add…Section method with options appends header, options row and error row in that
     * order and stores the options and error rows; selectTimeSlots relies on the error row sitting
     * right after the options row.
     */
    private fun addCleanersSection(itemList: MutableList<DataItem>) {
        val scheduledType: ScheduledItem = ScheduledItem.ITEM_TYPE_CLEANERS
        val optionsItem = DataItem.CleanersTypeItem(
            scheduledItem = scheduledType,
            optionsList = createCleanersItems(baseApplication, summary)
        )
        val errorMessageItem = DataItem.ErrorTypeItem(
            scheduledItem = scheduledType
        )
        itemList.run {
            add(DataItem.HeaderTypeItem(
                scheduledItem = scheduledType,
            ))
            add(optionsItem)
            add(errorMessageItem)
        }
        cleanersItem = optionsItem
        cleanersErrorItem = errorMessageItem
    }

    /**
     * subtitle is the price text from buildPriceSubtitle, handed on to
     * createCleaningMaterialsItems.
     */
    private fun addCleaningMaterialsSection(
        itemList: MutableList<DataItem>,
        subtitle: String?
    ) {
        val scheduledType: ScheduledItem = ScheduledItem.ITEM_TYPE_CLEANING_MATERIALS
        val optionsItem = DataItem.CleaningMaterialsItem(
            scheduledItem = scheduledType,
            optionsList = createCleaningMaterialsItems(baseApplication, summary, subtitle)
        )
        val errorMessageItem = DataItem.ErrorTypeItem(
            scheduledItem = scheduledType
        )
        itemList.run {
            add(DataItem.HeaderTypeItem(
                scheduledItem = scheduledType,
            ))
            add(optionsItem)
            add(errorMessageItem)
        }
        cleaningMaterialsItem = optionsItem
        cleaningMaterialsErrorItem = errorMessageItem
    }

    /**
     * The summary arrives as an argument and may be null before a date exists; both list builds
     * add this section every time.
     */
    private fun addDateSection(
        summaryModel: ScheduledSummaryModel?,
        itemList: MutableList<DataItem>
    ) {
        val scheduledType: ScheduledItem = ScheduledItem.ITEM_TYPE_DATE
        val selectedDate = DataItem.DateTypeItem(
            scheduledItem = scheduledType,
            optionsList = createDateItems(summaryModel?.dateItem)
        )
        val errorMessageItem = DataItem.ErrorTypeItem(
            scheduledItem = scheduledType
        )
        itemList.run {
            add(DataItem.HeaderTypeItem(
                scheduledItem = scheduledType
            ))
            add(selectedDate)
            add(errorMessageItem)
        }
        dateItem = selectedDate
        dateErrorItem = errorMessageItem
    }

    /**
     * The options also depend on the client, which createFrequencyItems receives.
     */
    private fun addFrequencySection(itemList: MutableList<DataItem>) {
        val scheduledType: ScheduledItem = ScheduledItem.ITEM_TYPE_FREQUENCY
        val optionsItem = DataItem.FrequencyTypeItem(
            scheduledItem = scheduledType,
            optionsList = createFrequencyItems(baseApplication, summary, client)
        )
        val errorMessageItem = DataItem.ErrorTypeItem(
            scheduledItem = scheduledType
        )
        itemList.run {
            add(DataItem.HeaderTypeItem(
                scheduledItem = scheduledType
            ))
            add(optionsItem)
            add(errorMessageItem)
        }
        frequencyItem = optionsItem
        frequencyErrorItem = errorMessageItem
    }

    /**
     * hoursList is the list updateSelection or selectTimeSlots took from the first time slot
     * value; it may be null.
     */
    private fun addHoursSection(
        hoursList: List<Int>?,
        itemList: MutableList<DataItem>
    ) {
        val scheduledType: ScheduledItem = ScheduledItem.ITEM_TYPE_HOURS
        val optionsItem = DataItem.HoursTypeItem(
            scheduledItem = scheduledType,
            optionsList = createHoursItems(baseApplication, hoursList, summary)
        )
        val errorMessageItem = DataItem.ErrorTypeItem(
            scheduledItem = scheduledType
        )
        itemList.run {
            add(DataItem.HeaderTypeItem(
                scheduledItem = scheduledType
            ))
            add(optionsItem)
            add(errorMessageItem)
        }
        hoursItem = optionsItem
        hoursErrorItem = errorMessageItem
    }

    /**
     * Pricing and terms rows have no options or error row and no stored reference.
     */
    private fun addPricingSection(itemList: MutableList<DataItem>) {
        itemList.apply {
            add(DataItem.PricingTypeItem(
                scheduledItem = ScheduledItem.ITEM_TYPE_PRICING
            ))
        }
    }

    private fun addTermsSection(itemList: MutableList<DataItem>) {
        itemList.apply {
            add(DataItem.TermsTypeItem(
                scheduledItem = ScheduledItem.ITEM_TYPE_TERMS
            ))
        }
    }

    /**
     * Adds nothing for a null or empty map, leaving timeSlotItem and timeSlotErrorItem as they
     * were. The timeSlotListView flag is what selectTimeSlots searches for when it replaces this
     * row.
     */
    private fun addTimeSlotsCleaningSection(
        timeSlots: Map<String, Any>?,
        itemList: MutableList<DataItem>
    ) {
        if (timeSlots.isNullOrEmpty()) return

        val scheduledType: ScheduledItem = ScheduledItem.ITEM_TYPE_TIME_SLOT_CLEANING
        val optionsItem = DataItem.TimeSlotsTypeItem(
            scheduledItem = scheduledType,
            optionsList = createTimeSlotItems(timeSlots, summary),
            timeSlotListView = true
        )
        val errorMessageItem = DataItem.ErrorTypeItem(
            scheduledItem = scheduledType
        )
        itemList.run {
            add(DataItem.HeaderTypeItem(
                scheduledItem = scheduledType
            ))
            add(optionsItem)
            add(errorMessageItem)
        }
        timeSlotItem = optionsItem
        timeSlotErrorItem = errorMessageItem
    }

    /**
     * Basic-list variant with a different scheduledItem and no list-view flag, so selectTimeSlots
     * never finds or replaces this row.
     */
    private fun addTimeSlotsSection(
        timeSlots: Map<String, Any>?,
        itemList: MutableList<DataItem>
    ) {
        if (timeSlots.isNullOrEmpty()) return

        val scheduledType: ScheduledItem = ScheduledItem.ITEM_TYPE_TIME_SLOT
        val optionsItem = DataItem.TimeSlotsTypeItem(
            scheduledItem = scheduledType,
            optionsList = createTimeSlotItems(timeSlots, summary)
        )
        val errorMessageItem = DataItem.ErrorTypeItem(
            scheduledItem = scheduledType
        )
        itemList.run {
            add(DataItem.HeaderTypeItem(
                scheduledItem = scheduledType
            ))
            add(optionsItem)
            add(errorMessageItem)
        }
        timeSlotItem = optionsItem
        timeSlotErrorItem = errorMessageItem
    }

    /**
     * Puts price and currency into the translated template's %price% marker; for example, price
     * 20.0 with currency EUR gives "20.0 EUR". A missing client or pricing entry turns the price
     * or currency into the text null.
     */
    private fun buildPriceSubtitle(): String {
        val price = when (serviceType) {
            1 -> { // Sunday
                client?.services?.cleaningService?.cleaningMaterialsPricing?.sunday
            }
            2 -> { // Monday
                client?.services?.cleaningService?.cleaningMaterialsPricing?.monday
            }
            3 -> { // Tuesday
                client?.services?.cleaningService?.cleaningMaterialsPricing?.tuesday
            }
            4 -> { // Wednesday
                client?.services?.cleaningService?.cleaningMaterialsPricing?.wednesday
            }
            5 -> { // Thursday
                client?.services?.cleaningService?.cleaningMaterialsPricing?.thursday
            }
            6 -> { // Friday
                client?.services?.cleaningService?.cleaningMaterialsPricing?.friday
            }
            7 -> { // Saturday
                client?.services?.cleaningService?.cleaningMaterialsPricing?.saturday
            }
            else -> { 0.0 }
        }
        return baseApplication.getTransForThisKey("Cleaning_materials_subtitle").replace("%price%", "$price ${client?.currency}")
    }

    /**
     * Turns a frequency id into its subtitle; ids other than weekly, monthly and once give null.
     * chosenDayLabel and chosenDate are read from BaseApplication at call time, so the text
     * follows whatever is set there when this runs.
     */
    private fun getFrequencySubtitle(id: Int?): String? {
        return when (id) {
            FrequencyItem.ITEM_WEEKLY.id -> {
                val chosenDayLabel = baseApplication.chosenDayLabel
                // Only the first comma-separated part of chosenDayLabel is shown, for example
                // "Monday,..." gives "Monday".
                val extractFrequencyList = chosenDayLabel.split(Regex(",")).toTypedArray()
                baseApplication.getTransForThisKey("Every_weekDay").replace("%weekDay%", extractFrequencyList[0])
            }
            FrequencyItem.ITEM_MONTHLY.id -> {
                val chosenDate = baseApplication.chosenDate
                val extractFrequencyList = chosenDate.split(Regex(" ")).toTypedArray()
                // A monthly date on day 31 always shows as "last day". Day 30 shows that way only
                // in April, June, September and November. chosenDate is split on spaces, so day
                // first and month second, for example "30 04 ..." gives the last day.
                if (extractFrequencyList[0] == "31") {
                    extractFrequencyList[0] = baseApplication.getTransForThisKey("Last_day")
                } else {
                    // Index 1 is read only when the day is 30, so a chosenDate without a space
                    // then throws.
                    if (extractFrequencyList[0] == "30" && (extractFrequencyList[1] == "04" || extractFrequencyList[1] == "06" || extractFrequencyList[1] == "09" || extractFrequencyList[1] == "11")) {
                        extractFrequencyList[0] = baseApplication.getTransForThisKey("Last_day")
                    }
                }
                baseApplication.getTransForThisKey("Every_monthDate").replace("%monthDate%", extractFrequencyList[0])
            }
            FrequencyItem.ITEM_ONCE.id -> {
                baseApplication.getTransForThisKey("Cleaning_once_subtitle")
            }
            else -> null
        }
    }

    /**
     * When the summary has no date, including the first call, a new summary holding only the date
     * replaces it, dropping earlier timeSlots and selections, and the default hours are applied.
     * Otherwise only the date changes. Either way the rows are rebuilt from the current summary.
     */
    fun setChosenDate(date: String?): MutableList<DataItem> {
        if (summary?.dateItem == null) {
            summary = ScheduledSummaryModel(
                date
            )
            setDefaultHours()
        } else {
            summary?.dateItem = date
        }
        return buildItems()
    }

    /**
     * Cleaner clients also need cleaners, hours and materials; other clients need only date, slot,
     * frequency and a slot key present in timeSlots.
     */
    val isSelectionIncomplete: Boolean
        get() = if (client?.cleaner == true) isSummaryIncomplete else isIncomplete()

    /**
     * The select methods change only the summary and leave the rows in items as they are; none of
     * them does anything while summary is null.
     */
    fun selectCleaners(cleanersItemModel: ChipGroupCleanersItemModel) {
        summary?.run {
            cleanersItemId = cleanersItemModel.id
            this.cleanersItemModel = CleanersModel(
                type = cleanersItemModel.id,
                frequency = cleanersItemModel.title
            )
        }
    }

    /**
     * The chip's value is stored as text in the model's frequency field.
     */
    fun selectCleaningMaterials(cleaningMaterialsItemModel: ChipGroupCleaningMaterialsItemModel) {
        summary?.run {
            cleaningMaterialsItemId = cleaningMaterialsItemModel.id
            this.cleaningMaterialsItemModel = CleaningMaterialsModel(
                type = cleaningMaterialsItemModel.id,
                frequency = cleaningMaterialsItemModel.value.toString()
            )
        }
    }

    /**
     * The subtitle is computed at selection time from the current chosen day or date.
     */
    fun selectFrequency(frequencyItemModel: ChipGroupFrequencyItemModel) {
        summary?.run {
            frequencyItemId = frequencyItemModel.id
            frequencyModel = FrequencyModel(
                type = frequencyItemModel.id,
                frequency = getFrequencySubtitle(frequencyItemModel.id)
            )
        }
    }

    /**
     * After storing the hours, rebuilds the time frame from the summary's timeFrom and
     * calculatedTimeSlot, but only when a slot is already chosen; with no slot the earlier time
     * frame stays.
     */
    fun selectHours(hoursItemModel: ChipGroupHoursItemModel) {
        summary?.run {
            hoursItemId = hoursItemModel.id
            this.hoursItemModel = HoursModel(
                type = hoursItemModel.id,
                frequency = hoursItemModel.title
            )
            if (summary?.timeSlotItem.isNullOrEmpty()) return@run
            summary?.timeFrameModel = TimeFrameModel(timeFrom, calculatedTimeSlot)
        }
    }

    /**
     * Stores the slot key and a time frame ending at the summary's timeTo; selectTimeSlot differs
     * only by ending at calculatedTimeSlot.
     */
    fun selectTimeSlotStart(timeSlotItemModel: ChipGroupTimeSlotItemModel) {
        summary?.apply {
            timeSlotItem = timeSlotItemModel.originalTimeFrame
            timeFrameModel = TimeFrameModel(
                timeFrom = timeFrom,
                timeTo = timeTo
            )
        }
    }

    fun selectTimeSlot(timeSlotItemModel: ChipGroupTimeSlotItemModel) {
        summary?.apply {
            timeSlotItem = timeSlotItemModel.originalTimeFrame
            timeFrameModel = TimeFrameModel(
                timeFrom = timeFrom,
                timeTo = calculatedTimeSlot
            )
        }
    }

    /**
     * Every field except the two dates comes from the summary, so the select calls must run first;
     * with a null summary the object is still built and passed on without those values.
     */
    fun sendSchedulingRequest(formattedDate: String, deliveryDate: String) {
        val scheduling = JsonObject()
        scheduling.addProperty("schedulingType", summary?.frequencyItemId)
        val deliveryHours = JsonObject()
        deliveryHours.addProperty("from", summary?.timeFrameModel?.timeFrom)
        deliveryHours.addProperty("to", summary?.timeFrameModel?.timeTo)
        scheduling.add("deliveryHours", deliveryHours)
        scheduling.addProperty("deliveryDate", deliveryDate)
        scheduling.addProperty("formattedDate", formattedDate)
        summary?.run {
            // price is added only when positive, so an amount of 0 or a missing amount leaves the
            // key out.
            val price = amountModel?.amount?.toDouble()
            if (price != null && price > 0.0) {
                scheduling.addProperty("price", price)
            }
        }
        // The Gson tree is serialised and reparsed because setScheduling takes an org.json object.
        val schedulingJson = JSONObject(Gson().toJson(scheduling))
        baseApplication.setScheduling(schedulingJson)
    }

    /**
     * Full list for cleaner clients. Without time slots it holds only the date section. With slots
     * the sections follow in this order: cleaners, hours, list-view time slots, frequency,
     * materials with price subtitle, terms, pricing. The new list replaces items.
     */
    private fun buildFullItemList(): MutableList<DataItem> {
        val itemList: MutableList<DataItem> = mutableListOf()

        addDateSection(summary, itemList)

        if (summary?.timeSlots.isNullOrEmpty()) {
            return itemList.also { items = it }
        }

        addCleanersSection(itemList)
        addHoursSection(summary?.hoursList, itemList)
        addTimeSlotsCleaningSection(summary?.timeSlots, itemList)
        addFrequencySection(itemList)
        addCleaningMaterialsSection(itemList, buildPriceSubtitle())
        addTermsSection(itemList)
        addPricingSection(itemList)

        return itemList.also { items = it }
    }

    /**
     * Basic list: the date, then, when time slots exist, time slots, frequency and terms.
     */
    private fun buildBasicItemList(): MutableList<DataItem> {
        val itemList: MutableList<DataItem> = mutableListOf()

        addDateSection(summary, itemList)

        if (summary?.timeSlots.isNullOrEmpty()) {
            return itemList.also { items = it }
        }

        addTimeSlotsSection(summary?.timeSlots, itemList)
        addFrequencySection(itemList)
        addTermsSection(itemList)

        return itemList.also { items = it }
    }

    /**
     * Stores the given date and slots, derives hoursList, fills every default, then rebuilds; the
     * defaults must come before buildItems because each create… call receives the summary.
     */
    fun updateSelection(selectedDate: String?, timeSlots: Map<String, Any>?): MutableList<DataItem> {
        summary?.run {
            dateItem = selectedDate
            this.timeSlots = timeSlots
            // hoursList is taken only when no value is a String: a map whose first value is the
            // list [2, 3, 4] sets [2, 3, 4], while a null map, an empty map or one with any String
            // value keeps the old hoursList. A first value that is not a List throws.
            if (timeSlots?.values?.any { it is String } == false) {
                if (timeSlots.values.isNotEmpty()) {
                    this.hoursList = timeSlots.values.first() as List<Int>
                }
            }
        }
        setDefaultFrequency()
        setDefaultTimeFrame()
        setDefaultHours()
        setDefaultCleaners()
        setDefaultCleaningMaterials()
        return buildItems()
    }

    /**
     * Clears the hours id and unticks the options of the hours row in items, then setDefaultHours
     * puts ITEM_TWO back into the summary; the rows are not rebuilt, so the options stay unticked
     * while the summary holds the default.
     */
    fun clearHoursSelection() {
        summary?.hoursItemId = null
        items.find {
            it.scheduledItem == ScheduledItem.ITEM_TYPE_HOURS &&
                    !it.optionsList.isNullOrEmpty()
        }?.optionsList?.forEach { it.isSelected = false }
        setDefaultHours()
    }

    /**
     * Stores the new slots and hoursList by the same rule as updateSelection. If the rows contain
     * the list-view cleaning slot row, it is swapped in place for one built from the new map; the
     * basic list has no such row.
     */
    fun selectTimeSlots(timeSlots: Map<String, Any>) {
        summary?.run {
            this.timeSlots = timeSlots
            if (timeSlots.values.any { it is String } == false) {
                if (timeSlots.values.isNotEmpty()) {
                    hoursList = timeSlots.values.first() as List<Int>
                }
            }
        }
        val itemTimeSlot = items.find {
            it.scheduledItem == ScheduledItem.ITEM_TYPE_TIME_SLOT_CLEANING &&
                    it.timeSlotListView == true
        }
        itemTimeSlot?.run {
            val index = items.indexOf(itemTimeSlot)
            items.removeAt(index)

            val optionsItem = DataItem.TimeSlotsTypeItem(
                scheduledItem = ScheduledItem.ITEM_TYPE_TIME_SLOT_CLEANING,
                optionsList = createTimeSlotItems(timeSlots, summary),
                timeSlotListView = true
            )
            items.add(index, optionsItem)
            timeSlotItem = optionsItem
            // set error item if timeSlots exists
            if (timeSlots.isNotEmpty()) {
                // Hides the error on the old reference, then points timeSlotErrorItem at the row
                // right after the new options row, where every section build places the error row.
                setItemError(false, "", timeSlotErrorItem)
                timeSlotErrorItem = items[index + 1]
            }
        }
    }

    /**
     * False for a null row or one without options; true once any option is selected.
     */
    fun hasSelection(itemType: DataItem?): Boolean =
        itemType?.optionsList?.any { it.isSelected } == true

    /**
     * Sets the message and visibility on itemError itself, and only when some row in items shares
     * its scheduledItem; isVisible defaults to showing the error.
     */
    fun setItemError(
        isVisible: Boolean? = true,
        errorMessage: String? = "",
        itemError: DataItem?
    ) {
        items.forEach {
            if (it.scheduledItem == itemError?.scheduledItem) {
                itemError?.apply {
                    this.errorMessage = errorMessage
                    errorEnabled = isVisible
                }
            }
        }
    }

    /**
     * Picks the full list for clients whose cleaner flag is true and the basic list otherwise,
     * including when client is null.
     */
    private fun buildItems(): MutableList<DataItem> {
        return if (client?.cleaner == true) {
            buildFullItemList()
        } else {
            buildBasicItemList()
        }
    }
}

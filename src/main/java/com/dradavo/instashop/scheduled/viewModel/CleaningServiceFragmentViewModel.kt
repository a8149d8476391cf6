/*
 * Drives a house-cleaning booking form: it keeps the chosen day, loads that day's time slots,
 * checks the form's fields and asks the server for a price. Form rows live in a ScheduledHelper,
 * and the view model pushes their list through items, while most other outcomes go out as one-shot
 * Boolean LiveData flags that the screen consumes with the matching clear call. A normal pass is
 * setDate, then getAvailableTimeSlots, then filterTimeSlots once hours are chosen, then
 * validateAndSubmit, which ends in getCleaningService. The chosen day is also written to
 * baseApplication as "dd MM yyyy" text, and both buildDeliveryDateJson and updateChosenDate read
 * it back in that shape.
 */
package com.dradavo.instashop.scheduled.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.CleaningDetailsModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.extensions.convertDateFromEnglish
import com.dradavo.instashop.extensions.formatDate
import com.dradavo.instashop.extensions.parseDate
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.Item
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.scheduled.adapter.DataItem
import com.dradavo.instashop.scheduled.data.ScheduledHelper
import com.dradavo.instashop.scheduled.data.ScheduledItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class CleaningServiceFragmentViewModel(application: Application, isFromCheckout: Boolean?, orderSummaryModel: OrderSummaryModel?) : AndroidViewModel(application) {
    private var dateFormat: String? = null
    private var dayLabel: String? = null
    /**
     * Holds every slot returned for the current day, keyed by start time, with each value being
     * that slot's list of durations. filterTimeSlots reads it and never shrinks it, so changing
     * the hours can re-filter from the full set.
     */
    var timeSlots: MutableMap<String, Any> = LinkedHashMap()
        private set
    /**
     * Assigned only when a price request succeeds, so read it only after priceLoaded has fired, or
     * the lateinit read throws.
     */
    lateinit var amountModel: AmountModel
    var cleaningDetails: CleaningDetailsModel? = null
    val baseApplication: BaseApplication = application as BaseApplication

    private val genericRepository = GenericRepository(baseApplication)
    private val deliveryDetailsRepository = DeliveryDetailsRepository(baseApplication)
    private val superStoreRepository = SuperStoreAndMarketPlaceRepository(baseApplication)
    var client: Client? = baseApplication.cleaningClient
    /**
     * Replaced as a whole by resetScheduledHelper, so callers should read scheduledHelper each
     * time rather than keep an old reference.
     */
    private var helper = ScheduledHelper(baseApplication, client)

    private val priceErrorLiveData = MutableLiveData<Boolean>()
    private val progressLiveData = MutableLiveData<Boolean>()
    private val addressLiveData = MutableLiveData<Boolean>()
    private val noDeliveryDetailsLiveData = MutableLiveData<Boolean>()
    private val priceLoadedLiveData = MutableLiveData<Boolean>()
    private val cleanersErrorLiveData = MutableLiveData<Boolean>()
    private val cleaningMaterialsErrorLiveData = MutableLiveData<Boolean>()
    private val dateErrorLiveData = MutableLiveData<Boolean>()
    private val deliveryDetailsFoundLiveData = MutableLiveData<Boolean>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val frequencyErrorLiveData = MutableLiveData<Boolean>()
    private val dateLiveData = MutableLiveData<Date>()
    private val hoursErrorLiveData = MutableLiveData<Boolean>()
    private val loginRequiredLiveData = MutableLiveData<Boolean>()
    private val deliveryDetailsLiveData = MutableLiveData<DeliveryDetails>()
    private val selectAddressLiveData = MutableLiveData<SelectAddressLiveData>()
    private val timeSlotErrorLiveData = MutableLiveData<Boolean>()
    private val hoursClearedLiveData = MutableLiveData<Boolean>()
    private val slotsLoadedLiveData = MutableLiveData<Boolean>()
    val priceError: LiveData<Boolean>
        get() = priceErrorLiveData
    val progress: LiveData<Boolean>
        get() = progressLiveData
    val address: LiveData<Boolean>
        get() = addressLiveData
    val noDeliveryDetails: LiveData<Boolean>
        get() = noDeliveryDetailsLiveData
    val priceLoaded: LiveData<Boolean>
        get() = priceLoadedLiveData
    val cleanersError: LiveData<Boolean>
        get() = cleanersErrorLiveData
    val deliveryDetailsFound: LiveData<Boolean>
        get() = deliveryDetailsFoundLiveData
    val cleaningMaterialsError: LiveData<Boolean>
        get() = cleaningMaterialsErrorLiveData
    val loading: LiveData<Boolean>
        get() = loadingLiveData
    val dateError: LiveData<Boolean>
        get() = dateErrorLiveData

    val frequencyError: LiveData<Boolean>
        get() = frequencyErrorLiveData
    val hoursError: LiveData<Boolean>
        get() = hoursErrorLiveData
    val loginRequired: LiveData<Boolean>
        get() = loginRequiredLiveData
    val addressWithoutCleaner: LiveData<DeliveryDetails>
        get() = deliveryDetailsLiveData
    val selectAddress: LiveData<SelectAddressLiveData>
        get() = selectAddressLiveData
    val timeSlotError: LiveData<Boolean>
        get() = timeSlotErrorLiveData
    val hoursCleared: LiveData<Boolean>
        get() = hoursClearedLiveData
    val slotsLoaded: LiveData<Boolean>
        get() = slotsLoadedLiveData
    private val itemsLiveData = MutableLiveData<List<DataItem>>()
    val date: LiveData<Date>
        get() = dateLiveData
    val items: LiveData<List<DataItem>>
        get() = itemsLiveData
    private val titleLiveData = MutableLiveData<String>()
    val title: LiveData<String>
        get() = titleLiveData
    var year = 0
        private set
    /**
     * Zero-based Calendar month, so March is stored as 2.
     */
    var month = 0
        private set
    var dayOfMonth = 0
        private set
    var dateLabel: String? = null
        private set

    init {
        dateFormat = "yyyy-MM-dd"
        val fromCheckout = isFromCheckout == true
        titleLiveData.value = baseApplication.translate("house_cleaning")

        if (hasActiveOrder()) {
            // A date taken from an active order runs through setDate before the first item list is
            // built, so that list already shows that day.
            getDateFromActiveOrder()?.let { setDate(it) }
        }
        itemsLiveData.value = helper.setChosenDate(selectedDateString())
    }

    /**
     * Each clear call sets its flag to null so the last event is not delivered again to an
     * observer that attaches later, which LiveData would otherwise do.
     */
    fun clearHoursError() { hoursErrorLiveData.value = null }
    fun clearLoginRequired() { loginRequiredLiveData.value = null }
    fun clearDeliveryDetails() { deliveryDetailsLiveData.value = null }
    fun clearSelectAddress() { selectAddressLiveData.value = null }
    fun clearTimeSlotError() { timeSlotErrorLiveData.value = null }
    fun clearHoursCleared() { hoursClearedLiveData.value = null }
    fun clearSlotsLoaded() { slotsLoadedLiveData.value = null }
    fun clearPriceError() { priceErrorLiveData.value = null }
    fun clearProgress() { progressLiveData.value = null }
    fun clearAddress() { addressLiveData.value = null }
    fun clearNoDeliveryDetails() { noDeliveryDetailsLiveData.value = null }
    fun clearPriceLoaded() { priceLoadedLiveData.value = null }
    fun clearCleanersError() { cleanersErrorLiveData.value = null }
    fun clearCleaningMaterialsError() { cleaningMaterialsErrorLiveData.value = null }
    fun clearDateError() { dateErrorLiveData.value = null }
    fun clearDeliveryDetailsFound() { deliveryDetailsFoundLiveData.value = null }
    fun clearLoading() { loadingLiveData.value = null }
    fun clearFrequencyError() { frequencyErrorLiveData.value = null }

    val scheduledHelper: ScheduledHelper
        get() = helper

    /**
     * Marks the date row and gives its error row the no-slots message key, so the message shows
     * under the date rather than under the time slot.
     */
    private fun showNoSlotsError() {
        helper.setItemError(null, null, helper.dateItem)
        helper.setItemError(null, "Slist_no_slots_message", helper.dateErrorItem)
        dateErrorLiveData.value = true
    }

    /**
     * Same pattern as showNoSlotsError, but on the time-slot row, for a day that has slots but
     * none that fit the chosen hours.
     */
    private fun showTimeUnavailableError() {
        helper.setItemError(null, null, helper.timeSlotItem)
        helper.setItemError(null, "cleaning_time_unavailable", helper.timeSlotErrorItem)
        timeSlotErrorLiveData.value = true
    }

    /**
     * Splits the date into year, month and day, and stores the weekday number (Calendar counts
     * Sunday as 1) in helper.serviceType. Hours are cleared before the labels and date LiveData
     * update, so observers see hoursCleared before the new date.
     */
    fun setDate(date: Date) {
        val calendar = Calendar.getInstance(Locale.forLanguageTag(baseApplication.accountLanguage))
        calendar.time = date
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        helper.serviceType = calendar.get(Calendar.DAY_OF_WEEK)
        resetHours()
        updateDateLabels(year, month, dayOfMonth)
    }

    /**
     * Takes back the day kept on the application as "dd MM yyyy" text; text that does not parse
     * leaves the chosen day as it is.
     */
    fun updateChosenDate(dateText: String?) {
        // Null text or a parse failure returns here, before setDate, so the hours selection is
        // kept in that case.
        val date = dateText?.let { runCatching { SimpleDateFormat("dd MM yyyy", Locale.getDefault()).parse(it) }.getOrNull() } ?: return
        setDate(date)
    }

    private fun updateDateLabels(year: Int, month: Int, day: Int) {
        // set(year, month, day) leaves the calendar's current time of day in place, so chosenDate
        // carries today's clock time on the chosen day.
        val chosen = Calendar.getInstance(Locale.forLanguageTag(baseApplication.accountLanguage))
        chosen.set(year, month, day)
        val chosenDate = chosen.time
        // Written to baseApplication.chosenDate, which buildDeliveryDateJson splits on spaces, so
        // this pattern and that split must stay in step.
        val chosenDateText = chosenDate.formatDate("dd MM yyyy")
        dayLabel = chosenDate.formatDate("EEEE, d MMMM", Locale.forLanguageTag(baseApplication.accountLanguage))
        dateLabel = chosenDate.formatDate("dd MMM yyyy", Locale.forLanguageTag(baseApplication.accountLanguage))
        baseApplication.chosenDayLabel = dayLabel
        baseApplication.chosenDate = chosenDateText
        // Posted last, after both labels and the application fields are set, so an observer of
        // date can already read dateLabel.
        dateLiveData.value = chosenDate
    }

    private fun resetHours() {
        helper.clearHoursSelection()
        hoursClearedLiveData.value = true
    }

    /**
     * Finds the row whose scheduledItem is the same object as the selected one, turns its error on
     * exactly when none of its options is selected, copies that flag to the paired field and error
     * rows, fires the matching flag and stops at the first match. Row types outside the six listed
     * change only the row's own flag.
     */
    fun onItemSelected(selectedItem: DataItem?) {
        for (item in helper.items) {
            if (item.scheduledItem !== selectedItem?.scheduledItem) continue
            val hasSelection = item.optionsList.any { it.isSelected }
            // The error flag is set when no option is selected, and it is copied to both the
            // field item and its error item.
            item.errorEnabled = !hasSelection
            when (item.scheduledItem) {
                ScheduledItem.ITEM_TYPE_DATE -> {
                    helper.dateErrorItem?.errorEnabled = item.errorEnabled
                    helper.dateItem?.errorEnabled = item.errorEnabled
                    dateErrorLiveData.value = true
                }
                ScheduledItem.ITEM_TYPE_TIME_SLOT_CLEANING -> {
                    helper.timeSlotErrorItem?.errorEnabled = item.errorEnabled
                    helper.timeSlotItem?.errorEnabled = item.errorEnabled
                    timeSlotErrorLiveData.value = true
                }
                ScheduledItem.ITEM_TYPE_FREQUENCY -> {
                    helper.frequencyErrorItem?.errorEnabled = item.errorEnabled
                    helper.frequencyItem?.errorEnabled = item.errorEnabled
                    frequencyErrorLiveData.value = true
                }
                ScheduledItem.ITEM_TYPE_HOURS -> {
                    helper.hoursErrorItem?.errorEnabled = item.errorEnabled
                    helper.hoursItem?.errorEnabled = item.errorEnabled
                    hoursErrorLiveData.value = true
                }
                ScheduledItem.ITEM_TYPE_CLEANERS -> {
                    helper.cleanersErrorItem?.errorEnabled = item.errorEnabled
                    helper.cleanersItem?.errorEnabled = item.errorEnabled
                    cleanersErrorLiveData.value = true
                }
                ScheduledItem.ITEM_TYPE_CLEANING_MATERIALS -> {
                    helper.cleaningMaterialsErrorItem?.errorEnabled = item.errorEnabled
                    helper.cleaningMaterialsItem?.errorEnabled = item.errorEnabled
                    cleaningMaterialsErrorLiveData.value = true
                }
                else -> {}
            }
            return
        }
    }

    /**
     * A new helper starts with no selections, so this discards every choice on the form and
     * rebuilds the rows for the current date.
     */
    fun resetScheduledHelper() {
        helper = ScheduledHelper(baseApplication, client)
        itemsLiveData.value = helper.setChosenDate(selectedDateString())
    }

    fun getAvailableTimeSlots(dateClicked: Date) {
        if (baseApplication.isMinimumOrderMet == true) return
        loadingLiveData.value = true
        // LinkedHashMap keeps slots in the order the server lists them, which is the order they
        // are shown.
        val timeSlotsMap = LinkedHashMap<String, Any>()
        val date = if (BaseApplication.isSameDayAndMonth(dateClicked.time)) Date() else dateClicked
        // Sent in "yyyy-MM-dd" form, the dateFormat set in init.
        val selectedDate = date.formatDate(dateFormat)
        client?.let { client ->
            genericRepository.getCleaningSessionHours(
                client.deliveryDetailsId,
                client.objectId,
                CleaningServiceFragmentViewModel::class.java.simpleName,
                selectedDate,
                callback = {
                    // The earlier day's slots go whatever the answer.
                    this.timeSlots.clear()
                    if (it is GenericRepository.NetworkResource.Success) {
                        // On success the progress flag is set before the slots are applied; on
                        // failure it is set after the empty list and error are shown.
                        val body = it.data
                        val timesSlots = body?.sessionHoursList
                        progressLiveData.value = true
                        if (timesSlots != null) {
                            for (timeSlotPojo in timesSlots) {
                                // Slots with no durations are dropped, so a slot that cannot fit
                                // any booking length never reaches the list.
                                if (timeSlotPojo.durations.isNotEmpty()) {
                                    timeSlotsMap[timeSlotPojo.time] = timeSlotPojo.durations
                                }
                            }
                            // Slots replace timeSlots, which filterTimeSlots later narrows
                            // by the selected hours.
                            this.timeSlots.putAll(timeSlotsMap)
                            // false means the helper builds a fresh item list for the current date
                            // and these slots instead of updating rows in place.
                            applyTimeSlots(timeSlotsMap, false)
                            if (timeSlotsMap.isEmpty()) showNoSlotsError()
                        } else {
                            if (timeSlotsMap.isEmpty()) showNoSlotsError()
                        }
                    } else {
                        applyTimeSlots(emptyMap<String, Any>(), false)
                        showNoSlotsError()
                        progressLiveData.value = true
                    }
                }
            )
        } ?: run {
            // With no cleaning client there is nothing to ask about, so the priceError flag is
            // reused to report the failure.
            progressLiveData.value = true
            priceErrorLiveData.value = true
        }
    }

    // Keeps only the slots that offer the selected number of hours
    fun filterTimeSlots() {
        // No chosen day means no slots were fetched, so there is nothing to filter.
        if (date.value == null) return
        val frequency = helper.summary?.hoursItemModel?.frequency
        val filteredTimeSlots = LinkedHashMap<String, Any>()
        for (entry in timeSlots.entries) {
            // Each value is the durations list stored by getAvailableTimeSlots. With timeSlots
            // {"09:00": [2, 3], "14:00": [4]} and 3 hours selected, only "09:00" is kept.
            val list = entry.value as List<*>
            if (list.contains(frequency?.toInt())) {
                filteredTimeSlots[entry.key] = entry.value
            }
        }
        // An empty result shows the time-unavailable error and leaves the current slot rows as
        // they are.
        if (filteredTimeSlots.isEmpty()) {
            showTimeUnavailableError()
        } else {
            applyTimeSlots(filteredTimeSlots, true)
        }
    }

    /**
     * rebuild true updates the slot options inside the existing helper and signals slotsLoaded;
     * rebuild false replaces the whole items list, which also re-applies the chosen date.
     */
    private fun applyTimeSlots(slots: Map<String, Any>, rebuild: Boolean) {
        progressLiveData.value = true
        if (rebuild) {
            helper.selectTimeSlots(slots)
            slotsLoadedLiveData.value = true
        } else {
            itemsLiveData.value = helper.updateSelection(selectedDateString(), slots)
        }
    }

    /**
     * The helper takes the day as "dd/MM/yy" text, the same form getDateFromActiveOrder parses.
     */
    private fun selectedDateString(): String {
        return dateLiveData.value.formatDate("dd/MM/yy")
    }

    fun getCleanerForThisAddress(deliveryDetails: DeliveryDetails) {
        loadingLiveData.value = true
        // The search is limited to the "cleaner" category near the given address location.
        val filterCategories: MutableList<String> = ArrayList()
        filterCategories.add("cleaner")
        val filterSubCategories: List<String>? = null
        val cLocation = Location()
        cLocation.latitude = deliveryDetails.location.latitude
        cLocation.longitude = deliveryDetails.location.longitude
        superStoreRepository.getFastClients(null,
                null,
                filterCategories,
                CleaningServiceFragmentViewModel::class.java.simpleName,
                1000,
                0,
                filterSubCategories,
                cLocation,
            callback = {
                if (it is CategoriesRepository.NetworkResource.Success) {
                    progressLiveData.value = true
                    val body = it.data
                    val clientPojos = body?.result?.clients
                    // Only the first client returned is used. The address and that client are
                    // staged in two LiveData fields so selectAddressFor can pack them into one
                    // selectAddress event.
                    if (clientPojos != null && clientPojos.isNotEmpty()) {
                        clientLiveData.value = clientPojos[0]
                        matchedDeliveryLiveData.value = deliveryDetails
                        selectAddressLiveData.value = selectAddressFor(matchedDeliveryLiveData, clientLiveData)
                    } else {
                        // No cleaner near this address: the address is sent on
                        // addressWithoutCleaner so the screen can respond, for example through
                        // requestCleaningServiceForAddress.
                        deliveryDetailsLiveData.value = deliveryDetails
                    }
                } else if (it is CategoriesRepository.NetworkResource.Failure) {
                    // A failed search only clears the progress state and sends no other event.
                    progressLiveData.value = true
                }
            }
        )
    }

    /**
     * Sends the chosen cleaners, hours and materials with a delivery date built from the chosen
     * day and slot. On success it fills amountModel and cleaningDetails and then fires
     * priceLoaded; any failure or empty result fires priceError. Nothing is sent when there is no
     * client.
     */
    fun getCleaningService() {
        val cleanerCount = helper.summary?.cleanersItemModel?.frequency.toString()
        val hoursSelected = helper.summary?.hoursItemModel?.frequency.toString()
        val cleanerMaterials = helper.summary?.cleaningMaterialsItemModel?.frequency.toString()
        val client = this.client
        if (client != null) {
            val clientId = client.objectId
            val simpleName = CleaningServiceFragmentViewModel::class.java.simpleName
            val deliveryDate = buildDeliveryDateJson()
            val businessId = baseApplication.defaultDetails.objectId
            genericRepository.cleaningService(
                clientId,
                simpleName,
                deliveryDate,
                cleanerCount,
                hoursSelected,
                businessId,
                cleanerMaterials,
                callback = {
                    progressLiveData.value = true
                    if (it is GenericRepository.NetworkResource.Success) {
                        val orderBody = it.data
                        val data = orderBody?.result
                        if (data != null) {
                            val orderedPrice = data.price
                            val itemList = data.items
                            // The price is paired with the client's currency, not with one taken
                            // from the response.
                            amountModel = AmountModel(orderedPrice, client.currency)
                            val cleanersRequired = buildCleanersSummary()
                            val cleaningTime = helper.summary?.timeSlotItem
                            // The returned items are grouped into a per-item quantity object,
                            // which is stored as text in cleaningDetails.
                            val cleaningActivities = buildOrderJson(itemList)
                            cleaningDetails = CleaningDetailsModel(cleanersRequired, cleaningTime, cleaningActivities.toString())
                            priceLoadedLiveData.value = true
                        } else {
                            priceErrorLiveData.value = true
                        }
                    } else {
                        priceErrorLiveData.value = true
                    }
                }
            )
        }
    }

    /**
     * Fills the translated template with the cleaner count and hours. For 2 cleaners and 3 hours,
     * "%cleaners_amount%" becomes "2" and "%hours_amount%" becomes "3". "{{cleaners}}" takes the
     * singular word when cleanersItemId is 0 and the plural word otherwise.
     */
    private fun buildCleanersSummary(): String {
        val cleanersNumber = helper.summary?.cleanersItemModel?.frequency.toString()
        val hours = helper.summary?.hoursItemModel?.frequency.toString()
        return baseApplication.translate("Cleaners_summary")
            .replace("%cleaners_amount%", "$cleanersNumber")
            .replace("%hours_amount%", "$hours")
            .replace(
                "{{cleaners}}",
                if (helper.summary?.cleanersItemId == 0) {
                    "${baseApplication.translate("Cleaner")}"
                } else {
                    "${baseApplication.translate("Cleaners")}"
                }
            )
    }

    /**
     * Builds a JSON date object whose "iso" field holds the chosen day and slot start time as GMT
     * text with a literal 'Z'.
     */
    private fun buildDeliveryDateJson(): JsonObject {
        val deliveryDateJson = JsonObject()
        deliveryDateJson.addProperty("__type", "Date")
        // The slot is "HH:mm" text: "14:30" splits into hour 14 and minute 30.
        val timeSlot = helper.summary?.timeSlotItem?.split(":")?.toTypedArray()
        val parsedTime = timeSlot!!
        val dateString = baseApplication.chosenDate
        // chosenDate is written by updateDateLabels as "dd MM yyyy", so parts 0, 1 and 2 are day,
        // month and year.
        val parsedDate = dateString.split(" ").toTypedArray()
        // Starts from the current moment and then overwrites hour, minute, year, month, day and
        // second.
        val now = Date()
        val cal = Calendar.getInstance()
        cal.time = now
        cal[Calendar.HOUR_OF_DAY] = parsedTime[0].toInt()
        cal[Calendar.MINUTE] = parsedTime[1].toInt()
        cal[Calendar.YEAR] = parsedDate[2].toInt()
        // Month text "03" becomes Calendar month 2, because Calendar months start at 0.
        cal[Calendar.MONTH] = parsedDate[1].toInt() - 1
        cal[Calendar.DAY_OF_MONTH] = parsedDate[0].toInt()
        cal[Calendar.SECOND] = 0
        val date = cal.time
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        dateFormat.timeZone = TimeZone.getTimeZone("gmt")
        val dateInString = dateFormat.format(date)
        deliveryDateJson.addProperty("iso", dateInString)
        return deliveryDateJson
    }

    /**
     * Counts how many times each item id appears. The first lookup of an id throws because the key
     * is missing, and the catch adds it with quantity 1; later hits add one. Items a, a, b give
     * {"a":{"quantity":2},"b":{"quantity":1}}.
     */
    private fun buildOrderJson(itemList: List<Item>): JSONObject {
        var orderObject = JSONObject()
        for (item in itemList) {
            try {
                val quantity = orderObject.getJSONObject(item.objectId).getInt("quantity") + 1
                orderObject.getJSONObject(item.objectId).put("quantity", quantity)
            } catch (e: Exception) {
                val priceObj = JSONObject()
                try {
                    priceObj.put("quantity", 1)
                    orderObject.put(item.objectId, priceObj)
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            }
        }
        return orderObject
    }

    private fun hasActiveOrder(): Boolean {
        return baseApplication.deliveryNote != ""
    }

    /**
     * The active order's delivery date is read as "dd MMM yyyy" text, turned into "dd/MM/yy" and
     * then parsed into a Date.
     */
    private fun getDateFromActiveOrder(): Date? {
        val activeDate = if (hasActiveOrder()) {
            val activeOrder = baseApplication.activeOrder
            activeOrder?.scheduling?.deliveryDate.toString()
        } else ""

        if (activeDate.isEmpty()) return null
        val formattedDate = activeDate.convertDateFromEnglish("dd MMM yyyy", "dd/MM/yy", Locale.getDefault())
        return formattedDate.parseDate("dd/MM/yy")
    }

    /**
     * Loads the user's saved addresses and stores them on the application along with their count.
     * It fires deliveryDetailsFound when there is at least one address and noDeliveryDetails
     * otherwise; a request failure reuses priceError.
     */
    fun getDeliveryDetails() {
        loadingLiveData.value = true
        val helper = FetchDDHelper(null, null, null, null, 1, 0, baseApplication.buildSystemInfo(), "C")
        deliveryDetailsRepository.getDeliveryDetails("javaClass", helper, callback = {
            if (it is CategoriesRepository.NetworkResource.Success) {
                val body = it.data
                val deliveryDetailsList = body?.result?.deliveryDetails
                if (deliveryDetailsList != null && deliveryDetailsList.isNotEmpty()) {
                    baseApplication.storeDeliveryDetails(deliveryDetailsList)
                    baseApplication.updateDeliveryCount(baseApplication.deliveryDetailsList.size)
                }
                progressLiveData.value = true
                if (deliveryDetailsList != null && deliveryDetailsList.isNotEmpty()) {
                    deliveryDetailsFoundLiveData.value = true
                } else {
                    // With no saved addresses the application is marked subscribed before the
                    // screen hears of it.
                    baseApplication.setSubscribed(true)
                    noDeliveryDetailsLiveData.value = true
                }
            } else if (it is CategoriesRepository.NetworkResource.Failure) {
                progressLiveData.value = true
                priceErrorLiveData.value = true
            }
        })
    }

    /**
     * These two hold the last address and cleaner matched by getCleanerForThisAddress; they are
     * never exposed and only feed selectAddressFor.
     */
    private val matchedDeliveryLiveData = MutableLiveData<DeliveryDetails>()
    private val clientLiveData = MutableLiveData<Client>()

    /**
     * Reads both values at call time, so both must be set first, as getCleanerForThisAddress does.
     */
    private fun selectAddressFor(deliveryDetails: MutableLiveData<DeliveryDetails>, client: MutableLiveData<Client>): SelectAddressLiveData {
        return SelectAddressLiveData(deliveryDetails.value, client.value)
    }

    /**
     * Checks all six fields before stopping so that every missing field is marked in one pass, not
     * just the first. Date and time slot also mark their own field row; the other four mark only
     * their error row.
     */
    fun validateAndSubmit() {
        if (!helper.hasSelection(helper.dateItem)) {
            helper.setItemError(null, "checkout_field_required", helper.dateErrorItem)
            helper.setItemError(null, null, helper.dateItem)
            dateErrorLiveData.value = true
        }
        if (!helper.hasSelection(helper.timeSlotItem)) {
            helper.setItemError(null, "checkout_field_required", helper.timeSlotErrorItem)
            helper.setItemError(null, null, helper.timeSlotItem)
            timeSlotErrorLiveData.value = true
        }
        if (!helper.hasSelection(helper.frequencyItem)) {
            helper.setItemError(null, "checkout_field_required", helper.frequencyErrorItem)
            frequencyErrorLiveData.value = true
        }
        if (!helper.hasSelection(helper.hoursItem)) {
            helper.setItemError(null, "checkout_field_required", helper.hoursErrorItem)
            hoursErrorLiveData.value = true
        }
        if (!helper.hasSelection(helper.cleanersItem)) {
            helper.setItemError(null, "checkout_field_required", helper.cleanersErrorItem)
            cleanersErrorLiveData.value = true
        }
        if (!helper.hasSelection(helper.cleaningMaterialsItem)) {
            helper.setItemError(null, "checkout_field_required", helper.cleaningMaterialsErrorItem)
            cleaningMaterialsErrorLiveData.value = true
        }
        // The helper decides completeness; if it reports the form incomplete, nothing below runs
        // and no loading state is shown.
        if (helper.isSelectionIncomplete) return
        loadingLiveData.value = true
        // When login is needed, the loading flag stays set and only loginRequired is fired; no
        // price request is sent.
        if (baseApplication.shouldShowLogin()) {
            loginRequiredLiveData.value = true
            return
        }
        // Both labels are set only by updateDateLabels, so the scheduling request is skipped if no
        // day was ever chosen, but the price request still goes out.
        val day = dayLabel
        if (day != null) {
            val label = dateLabel
            if (label != null) {
                helper.sendSchedulingRequest(day, label)
            }
        }
        progressLiveData.value = true
        getCleaningService()
    }

    /**
     * Records a request for cleaning at the application's selected location under the given title;
     * the result is ignored.
     */
    fun requestCleaningServiceForAddress(title: String) {
        genericRepository.saveProductRequest(title, "javaClass", "noAvailableClient", Location(baseApplication.selectedLocation.latitude, baseApplication.selectedLocation.longitude), callback = {})
    }

    /**
     * Carries the address and cleaner matched in getCleanerForThisAddress to the screen as one
     * event; either value can be null.
     */
    class SelectAddressLiveData(val selectedDeliveryDetails: DeliveryDetails?, val selectedClient: Client?)
}

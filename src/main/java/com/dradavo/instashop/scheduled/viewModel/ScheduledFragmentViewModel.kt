/*
 * Backs the scheduling screen: it picks which client is scheduled, builds the list items through
 * ScheduledHelper, and turns user actions into LiveData the fragment observes. A date pick goes
 * through setSelectedDate and applyDate, which check the client's closed date, store the formatted
 * labels in BaseApplication and post selectedDate. onDateClicked asks CartRepositoryV2 for that
 * day's slots, and updateSlots posts the helper's refreshed items. validateForm reads the helper's
 * selection state and, once it is complete, sends the scheduling request with the labels applyDate
 * left in dateText and headerText. Each Boolean? flag can be put back to null through its matching
 * clear function.
 */
package com.dradavo.instashop.scheduled.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.extensions.convertDateFromEnglish
import com.dradavo.instashop.extensions.formatDate
import com.dradavo.instashop.extensions.formatTimestamp
import com.dradavo.instashop.extensions.parseDate
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CartRepositoryV2
import com.dradavo.instashop.scheduled.adapter.DataItem
import com.dradavo.instashop.scheduled.data.ScheduledHelper
import com.dradavo.instashop.scheduled.data.ScheduledItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ScheduledFragmentViewModel(
    application: Application,
    clientKey: Long?,
    isFromCheckout: Boolean?,
    var orderSummaryModel: OrderSummaryModel?
) : AndroidViewModel(application) {

    /**
     * The Application must be a BaseApplication, or this cast throws ClassCastException while the
     * ViewModel is being built.
     */
    val baseApplication = application as BaseApplication
    private val cartRepository = CartRepositoryV2(baseApplication)
    val helper: ScheduledHelper
    /**
     * These hold the Calendar fields of the last date given to setSelectedDate, and they stay 0
     * until one is set; month is zero-based like Calendar.MONTH, so March is 2.
     */
    var year: Int = 0
        private set
    var month: Int = 0
        private set
    var dayOfMonth: Int = 0
        private set
    /** LiveData exposed to the view */
    private val _selectedDate = MutableLiveData<Date>()
    val selectedDate: LiveData<Date> get() = _selectedDate

    private val _headerTitle = MutableLiveData<String>()
    val headerTitle: LiveData<String> get() = _headerTitle

    var client: Client

    /**
     * Editing depends on BaseApplication holding a non-empty delivery note, not on any constructor
     * argument; it gates loadExistingDate and the date restore in init.
     */
    val isEditing: Boolean get() = baseApplication.deliveryNote != ""

    /**
     * Only while editing does this read the active order's delivery date: the "dd MMM yyyy" text
     * is converted to "dd/MM/yy" with the device locale and parsed back into a Date.
     */
    private val loadExistingDate: Date?
        get() {
            val dateString =
                if (isEditing) baseApplication.activeOrder?.scheduling?.deliveryDate.toString()
                else ""
            if (dateString.isEmpty()) return null
            val converted = dateString.convertDateFromEnglish("dd MMM yyyy", "dd/MM/yy", Locale.getDefault())
            return converted.parseDate("dd/MM/yy")
        }


    /**
     * This is the "dd/MM/yy" text handed to the helper by setChosenDate and updateSelection, taken
     * from the currently posted selectedDate.
     */
    private val formatSelectedDate: String
        get() = _selectedDate.value.formatDate("dd/MM/yy")

    private val _dataItems = MutableLiveData<List<DataItem>>()
    val dataItems: LiveData<List<DataItem>> get() = _dataItems


    /**
     * This is the long day label written by applyDate, which in English reads like "Tuesday, 5
     * March"; validateForm sends the request only when both it and headerText are set.
     */
    private var dateText: String? = null

    /**
     * Each of the three required fields with no selection is marked: its error row gets the
     * checkout_field_required text, the field itself gets a null error, and the matching flag is
     * posted true. Only when the helper reports the selection complete does it go on to check
     * login, then payment details for clients that are not flower shops, before sending the
     * request.
     */
    fun validateForm() {

        if (!helper.hasSelection(helper.dateItem)) {
            helper.setItemError(null, "checkout_field_required", helper.dateErrorItem)
            helper.setItemError(null, null, helper.dateItem)
            _noSlots.value = true
        }
        if (!helper.hasSelection(helper.timeSlotItem)) {
            helper.setItemError(
                null,
                "checkout_field_required",
                helper.timeSlotErrorItem
            )
            helper.setItemError(null, null, helper.timeSlotItem)
            _timeSlotError.value=true
        }
        if (!helper.hasSelection(helper.frequencyItem)) {
            helper.setItemError(
                null,
                "checkout_field_required",
                helper.frequencyErrorItem
            )
            helper.setItemError(null, null, helper.frequencyErrorItem)
            _frequencyError.value =true
        }

        if (!helper.isSelectionIncomplete) {
            // Nothing on this path sets loading back; it returns to null only through
            // clearLoading.
            _loading.value = true
            if (baseApplication.shouldShowLogin()) {
                _locationError.value = true
            } else {
                if (!client.isFlowerShop && baseApplication.defaultDetails == null) {
                    _paymentMissing.value = true
                } else {
                    // If no date has passed applyDate yet, dateText and headerText are still null,
                    // so no request is sent.
                    dateText?.let { dt -> headerText?.let { helper.sendSchedulingRequest(dt, it) } }
                    // Exactly one of checkout and recurring is made visible, chosen by whether the
                    // screen was opened from checkout.
                    if (fromCheckout) {
                        _dataLoaded.value = true
                        _checkoutVisible.value = true
                        _recurringVisible.value = false
                    } else {
                        _dataLoaded.value = true
                        _checkoutVisible.value = false
                        _recurringVisible.value = true
                    }
                }
            }
        }

    }


    /* Function to set the selected Date */
    fun setSelectedDate(date: Date) {
        // The date is split in a calendar for the account language. The fields are kept in year,
        // month and dayOfMonth, and applyDate rebuilds the date from them.
        val cal = Calendar.getInstance(Locale.forLanguageTag(baseApplication.accountLanguage))
        cal.time = date
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH)
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        applyDate(year, month, dayOfMonth)
    }


    /* Function to handle the selected option */
    fun selectItem(selectedItem: DataItem?) {
        // Helper items whose type equals the selected one get errorEnabled when none of their
        // options is selected. The value is mirrored onto the field and its error row, and that
        // type's flag is posted. A date, time-slot or other match stops the loop at the first hit,
        // while frequency matches continue so later frequency items are updated too.
        for (item in helper.items) {
            if (item.scheduledItem == selectedItem?.scheduledItem) {
                val selectedOption = item.optionsList.any { option ->
                    option.isSelected
                }
                item.errorEnabled = !selectedOption
                when (item.scheduledItem) {
                    ScheduledItem.ITEM_TYPE_DATE -> {
                        helper.dateErrorItem?.errorEnabled = item.errorEnabled
                        helper.dateItem?.errorEnabled = item.errorEnabled

                        _noSlots.value = true
                    }
                    ScheduledItem.ITEM_TYPE_TIME_SLOT -> {
                        helper.timeSlotErrorItem?.errorEnabled = item.errorEnabled
                        helper.timeSlotItem?.errorEnabled = item.errorEnabled
                        _timeSlotError.value=true

                    }
                    ScheduledItem.ITEM_TYPE_FREQUENCY -> {
                        helper.frequencyErrorItem?.errorEnabled = item.errorEnabled
                        helper.frequencyItem?.errorEnabled = item.errorEnabled
                        _frequencyError.value=true
                        // the frequency item keeps looking at the remaining items
                        continue
                    }
                    else -> {}
                }
                break
            }
        }
    }

    /**
     * The date field's own error is cleared and the Slist_no_slots_message text goes on the date
     * error row; this is used for a closed day and for an empty or failed slot lookup.
     */
    private fun showNoSlots() {
        // show the no-slots error on the date item
        helper.setItemError(null, null, helper.dateItem)
        helper.setItemError(null, "Slist_no_slots_message", helper.dateErrorItem)
        _noSlots.value = true
    }

    private fun applyDate(year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance(Locale.forLanguageTag(baseApplication.accountLanguage))
        // Only year, month and day are set, so the hours and minutes stay those of the moment the
        // calendar was created.
        cal.set(year, month, dayOfMonth)

        // Extract day and month as integers
        val date = cal.time
        val day = date.formatDate("dd").toInt()
        val currentMonth = date.formatDate("MM").toInt()

        val status = client.clientStatus
        // When closedDate is missing or not positive, no closed-day check is made and the date is
        // accepted.
        val closedTs = status?.operationalStatus?.closedDate?.toLong()

        val closedDay: String?
        val closedMonth: String?
        if (closedTs != null && closedTs > 0) {
            closedDay   = closedTs.formatTimestamp("dd")
            closedMonth = closedTs.formatTimestamp("MM")
        } else {
            closedDay = null
            closedMonth = null
        }
        if (closedDay != null && closedMonth != null) {
            // For example, picking 10 March when the closed date formats as "15" and "03" gives
            // day 10 and month 3; since 10 < 15 the day is rejected, while 20 March or 10 April
            // pass. Returning here leaves dateText, headerText and selectedDate at their earlier
            // values.
            if (dayOfMonth >= day && currentMonth == closedMonth.toInt() && dayOfMonth < closedDay.toInt()) {
                showNoSlots()
                return
            }
        }
        // strDate is formatted without the account locale, while the two labels use the account
        // language; chosenDate and chosenDayLabel in BaseApplication receive strDate and dateText.
        val strDate = date.formatDate("dd MM yyyy")
        dateText = date.formatDate("EEEE, d MMMM", Locale.forLanguageTag(baseApplication.accountLanguage))

        headerText = date.formatDate("dd MMM yyyy", Locale.forLanguageTag(baseApplication.accountLanguage))
        // set BaseApplication state
        baseApplication.chosenDayLabel = dateText
        baseApplication.chosenDate = strDate

        // It is posted last, so observers of selectedDate find chosenDate, dateText and headerText
        // already updated.
        _selectedDate.value = date
    }

    // --- Live data our Activity/Fragment will observe ---

    /** Set to whether we came from checkout */
    private val _checkoutVisible = MutableLiveData<Boolean?>()
    val checkoutVisible: LiveData<Boolean?> get() = _checkoutVisible
    /**
     * Each clear function puts its flag back to null, the value every flag starts with, so an
     * observer sees null until a new value is posted.
     */
    fun clearDataLoaded() {
        _dataLoaded.value = null
    }
    fun clearCheckoutVisible() {
        _checkoutVisible.value = null
    }
    fun clearRecurringVisible() {
        _recurringVisible.value = null
    }

    fun clearNoSlots() {
        _noSlots.value = null
    }

    fun clearLoading() {
        _loading.value = null
    }

    fun clearFrequencyError() {
        _frequencyError.value = null
    }
    fun clearLocationError() {
        _locationError.value = null
    }

    fun clearPaymentMissing() {
        _paymentMissing.value = null
    }


    /** Set to whether we did not come from checkout */
    private val _recurringVisible = MutableLiveData<Boolean?>()
    val recurringVisible: LiveData<Boolean?> get() = _recurringVisible

    /** Indicates whether show timeSlots error message */
    private val _timeSlotError = MutableLiveData<Boolean?>()
    val timeSlotError: LiveData<Boolean?> get() = _timeSlotError
    fun clearTimeSlotError() {
        _timeSlotError.value = null
    }

    /** Indicates whether show frequency error message */
    private val _frequencyError = MutableLiveData<Boolean?>()
    val frequencyError: LiveData<Boolean?> get() = _frequencyError


    private val _paymentMissing = MutableLiveData<Boolean?>()
    val paymentMissing: LiveData<Boolean?> get() = _paymentMissing


    private val _loading = MutableLiveData<Boolean?>()
    val loading: LiveData<Boolean?> get() = _loading


    private val _noSlots = MutableLiveData<Boolean?>()
    val noSlots: LiveData<Boolean?> get() = _noSlots


    private val _dataLoaded = MutableLiveData<Boolean?>()
    val dataLoaded: LiveData<Boolean?>
        get() = _dataLoaded


    private val _locationError = MutableLiveData<Boolean?>()
    val locationError: LiveData<Boolean?> get() = _locationError


    /**
     * A null isFromCheckout counts as false.
     */
    private val fromCheckout: Boolean = isFromCheckout == true


    // --- called when a date is clicked in the view ---
    fun onDateClicked(date: Date) {
        // The method does nothing while cardValid is true; otherwise it posts loading before the
        // request.
        if (baseApplication.cardValid == true) return
        _loading.value = true

        val tmpMap = mutableMapOf<String, String>()

        // Use the current time for that day, noon otherwise
        var usedDate = date
        // Today's date is sent with the current time, and other days are moved to 12:00 local
        // time. tmpDate is the same object as date, so the caller's Date has its hours changed as
        // well.
        if (BaseApplication.isSameDayAndMonth(date.time)) {
            usedDate = Date()
        } else {
            val tmpDate = date
            tmpDate.hours = 12
            usedDate = tmpDate
        }

        // Convert to UTC ISO string
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        // The time is written in GMT with a literal Z, so noon in a UTC+2 zone goes out ending in
        // T10:00:00.000Z.
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val strDate = sdf.format(usedDate)

        // Determine which location to use
        val location = baseApplication.selectedLocation
            ?: baseApplication.getCurrentDeliveryDetails().location

        // call the repository
        val clientId = client.objectId
        // Slots are requested for selectedLocation if it is set, otherwise for the location in the
        // current delivery details. A Success whose data is null posts nothing.
        cartRepository.getAvailableTimeSlots(strDate, clientId, location, "javaClass") { res ->
            when (res) {
                is CartRepositoryV2.NetworkResource.Success -> {
                    // The label of each available value found in the label map is kept: available
                    // [a, c] with labels {a: A, b: B} gives {a: A}, and c is dropped because it
                    // has no label.
                    res.data?.let { resp ->
                        // returns Map<apiValue, prettyLabel>
                        val allSlots = resp.buildTimeSlotLabels(baseApplication)
                        // values of the available slots
                        val availableValues = resp.timeSlotsList
                        // keep the pretty label of every available slot
                        availableValues?.forEach { apiValue ->
                            allSlots.forEach { (apiKey, prettyLabel) ->
                                if (apiValue == apiKey) {
                                    tmpMap[apiKey] = prettyLabel
                                }
                            }
                        }
                        updateSlots(tmpMap)
                        // An empty result still posts the empty items first and only then shows
                        // the no-slots error.
                        if (tmpMap.isEmpty()) {
                            showNoSlots()
                        }
                    }
                }
                else -> {
                    // Any result other than Success is treated like a day with no slots.
                    updateSlots(emptyMap())
                    showNoSlots()
                    _dataLoaded.value = true
                }
            }
        }
    }

    /**
     * The helper rebuilds the items for the current "dd/MM/yy" date with the given slot labels,
     * and then the items and dataLoaded are posted.
     */
    private fun updateSlots(tmpMap: Map<String, String>) {
        val updatedItems = helper.updateSelection(formatSelectedDate, tmpMap)
        _dataItems.value = updatedItems
        _dataLoaded.value = true

    }

    /**
     * This is the short "dd MMM yyyy" label in the account language; only applyDate writes it, and
     * validateForm sends it with dateText.
     */
    var headerText: String? = null
        private set


    /**
     * This block must come after every property above. setSelectedDate writes LiveData, dateText
     * and headerText, so an earlier init would meet uninitialised fields or have the headerText
     * initialiser wipe what applyDate wrote. Client and helper are assigned first, because
     * applyDate reads client and may reach the helper through showNoSlots. A non-negative
     * clientKey picks that client; otherwise cleaningClient is used.
     */
    init {
        client = if (clientKey != null && clientKey >= 0) {
            (application as BaseApplication).getClient(true, clientKey)
        } else {
            (application as BaseApplication).cleaningClient
        }
        helper = ScheduledHelper(baseApplication, client)
        _headerTitle.value = baseApplication.translate("checkout_schedule_order")

        if (isEditing) {
            val date = loadExistingDate
            if (date != null) {
                setSelectedDate(date)
            }
        }
        // The items are posted even when no stored date was restored, in which case selectedDate
        // has no value yet.
        _dataItems.value = helper.setChosenDate(formatSelectedDate)
    }
}

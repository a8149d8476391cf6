/*
 * Drives a step-by-step substitution screen for an order's missing items. At construction it
 * parses the items JSON into products, attaches custom options to their substitutes and builds one
 * mutable selection per product, then sets the current index to zero. The index LiveData is the
 * single source for the title and the adapter rows, so every change to a selection is published by
 * assigning the index again. Forward and back navigation, the no-replacement dialogs and
 * substitute picks all edit the current selection, and moving past the last item submits all
 * selections as JSON. A countdown to the expiration timestamp submits an empty result when it runs
 * out, and a client lookup runs once at start.
 */
package com.dradavo.instashop.substitution.viewModel

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.applyCustomOptions
import com.dradavo.instashop.extensions.copyGroups
import com.dradavo.instashop.extensions.filterNonEmptyGroups
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.extensions.localizeOptionTitles
import com.dradavo.instashop.extensions.toJsonArray
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.substitution.view.PartialSubstitutionAdapter
import org.json.JSONObject
import timber.log.Timber
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds the order and client context passed in by the screen; items is the raw JSON array of
 * missing products and customOptions are matched to substitutes by product id.
 */
class PartialSubstitutionFragmentViewModel(
    application: Application,
    val orderID: String?,
    val clientID: String?,
    clientPhone: String?,
    val clientCurrency: String?,
    val latitude: Double?,
    val longitude: Double?,
    private val items: String?,
    private val customOptions: List<CustomOption>?,
    private val expirationTimestamp: Long?
) : AndroidViewModel(application) {

    private val ordersRepository = OrdersRepository(application)
    private val superStoreAndMarketPlaceRepository =
        SuperStoreAndMarketPlaceRepository(application)

    /**
     * Taken once at construction and passed with the fetched client to setCurrentClient.
     */
    val creationTime = System.currentTimeMillis()


    private val _emptyMessage = MutableLiveData<String>()
    val emptyMessage: LiveData<String> = _emptyMessage

    private val _apiStatus = MutableLiveData<APIStatus>()
    val apiStatus: LiveData<APIStatus> = _apiStatus

    private val _timerText = MutableLiveData<String>()
    val timerText: LiveData<String> = _timerText

    private val _buttonText = MutableLiveData<String>()
    val buttonText: LiveData<String> = _buttonText

    /**
     * Filled once in init from the items JSON; position in this list is what the current index
     * points at.
     */
    private val _missingItems = ArrayList<CategoryDataProduct>()

    /**
     * Drives title and dataItems through map, so assigning it, even to the same value, makes both
     * rebuild.
     */
    private val _currentIndex = MutableLiveData<Int>()

    /**
     * One entry per missing product that has an objectId, in list order; products without an id
     * have no selection, so lookups for them return null.
     */
    private val _selections = ArrayList<UserSelection>()

    /**
     * LiveData.map runs its function only while the result is observed, so these read the
     * selections built later in init once the screen observes them.
     */
    val title: LiveData<String> = _currentIndex.map {
        buildTitleText(application, it)
    }

    val dataItems: LiveData<List<PartialSubstitutionAdapter.DataItem>> = _currentIndex.map {
        buildDataItems(it)
    }

    private val _timerFinished = MutableLiveData<Boolean>()
    val timerFinished: LiveData<Boolean> = _timerFinished

    private val _dismissEvent = MutableLiveData<Boolean>()
    val dismissEvent: LiveData<Boolean> = _dismissEvent

    private val _submitResult = MutableLiveData<Int>()
    val submitResult: LiveData<Int> = _submitResult

    private lateinit var countDownTimer: CountDownTimer


    /**
     * Order matters: custom options need the parsed items, selections need the items, and the
     * button text reads both the items and the index.
     */
    init {
        getClient()

        startCountDown()
        showEmptyMessageIfNeeded()
        _missingItems.addAll(missingItemsFromJSONString(items) ?: emptyList())
        applyCustomOptions()
        _currentIndex.value = 0
        _selections.addAll(buildSelections(_missingItems))
        updateButtonText()

    }

    /**
     * Shows the "next" label on every item but the last and "done" on the last, for example "next"
     * at index 0 of 3 and "done" at index 2; a null index also gives "done".
     */
    private fun updateButtonText() {
        val application = getApplication<BaseApplication>()

        val done = application.translate("done")
        val currentIndex = _currentIndex.value
        val buttonText =
            if (currentIndex != null && currentIndex < _missingItems.size - 1)
                application.translate("next")
            else
                done

        _buttonText.value = BaseApplication.stripAccents(buttonText)
    }

    /**
     * Resets the one-off dismiss signal to null once the screen has handled it.
     */
    fun clearDismissEvent() {
        _dismissEvent.value = null
    }

    /**
     * Only emits a dismiss request; the selections and the timer are left as they are.
     */
    fun onBackPressed() {
        _dismissEvent.value = true
    }

    private val _reachedLimit = MutableLiveData<Boolean>()
    val reachedLimit: LiveData<Boolean> = _reachedLimit

    /**
     * Resets the signal that moveToPrevious raises when there is no earlier item.
     */
    fun clearReachedLimit() {
        _reachedLimit.value = null
    }

    private val _dialogType = MutableLiveData<NoReplacementConfirmationDialogType>()
    val dialogType: LiveData<NoReplacementConfirmationDialogType> = _dialogType

    fun clearSubmitResult() {
        _submitResult.value = null
    }

    fun clearDialogType() {
        _dialogType.value = null
    }

    fun clearTimerFinished() {
        _timerFinished.value = null
    }

    /**
     * Returns 3 for the missing-product row and 1 for any other row, and 3 when no rows have been
     * built yet; position must be inside the current list.
     */
    fun getViewType(position: Int): Int {
        val items = dataItems.value ?: return 3
        return when (items[position]) {
            is PartialSubstitutionAdapter.DataItem.MissingProduct -> 3
            else -> 1
        }
    }

    /**
     * Appends a one-based step counter to the translated title, for example index 1 of 3 items
     * gives "<title> 2/3"; a null index counts as the first step.
     */
    private fun buildTitleText(application: Application, currentIndex: Int?): String {
        return "${(application as BaseApplication).translate("substitution_bar_title_single_item")} ${(currentIndex
            ?: 0) + 1}/${_missingItems.size}"
    }

    /**
     * Builds the rows for one step: first the missing product with its chosen quantity and stepper
     * limits, then one row per substitute with its selected and default flags.
     */
    private fun buildDataItems(currentIndex: Int?): List<PartialSubstitutionAdapter.DataItem> {
        val dataItems = ArrayList<PartialSubstitutionAdapter.DataItem>()

        // The missing-product row is looked up from the live index value, while the substitute
        // rows below use the index passed in by map.
        getProductAt(_currentIndex.value)?.let { product ->
            val missingProduct = PartialSubstitutionAdapter.DataItem.MissingProduct(
                product = product,
                quantity = getQuantityFor(product.objectId),
                isAvailable = isAvailable(product),
                disableDecrement = isQuantityZero(),
                disableIncrement = isQuantityMaxed()
            )
            dataItems.add(missingProduct)
        }

        // An index outside the item list yields no substitute rows, and a product with null
        // substitutes adds none.
        currentIndex?.takeIf { it in 0 until _missingItems.size }?.let {
            val substitutes = _missingItems[it].substitutes
            substitutes?.let {
                dataItems.addAll(substitutes.map { product ->
                    val productDefault =
                        isSubstituteDefault(product.objectId, product.default)
                    PartialSubstitutionAdapter.DataItem.SubstituteProduct(
                        product = product,
                        selected = isSelectedSubstitute(product.objectId),
                        default = productDefault ?: false
                    )
                })
            }
        }

        return dataItems
    }

    /**
     * Does nothing without an expiration timestamp, so countDownTimer stays uninitialized and
     * onCleared must check before cancelling.
     */
    private fun startCountDown() {

        if (expirationTimestamp != null) {
            // This is a millisecond difference, used directly as the timer length; ticks arrive
            // about once per second.
            val totalSeconds = (expirationTimestamp - Date().time)

            countDownTimer = object : CountDownTimer(totalSeconds, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    _timerText.value = formatMillis(millisUntilFinished)
                }

                // On expiry an empty substitution result is sent before the screen is told the
                // timer finished.
                override fun onFinish() {
                    submitEmptySubstitutes()
                    _timerFinished.value = true
                }
            }
            countDownTimer.start()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so it cannot post values or submit after the ViewModel is gone.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
    }

    /**
     * Sends an empty JSON object with no custom options for this order; the outcome is only logged
     * and no LiveData changes.
     */
    fun submitEmptySubstitutes() {
        val result = JSONObject().toString()

        ordersRepository.submitSubstitutes(
            result, (orderID ?: ""), null, "PartialSubstitutionFragmentViewModel"
        ) { networkResource ->
            when (networkResource) {
                is CategoriesRepository.NetworkResource.Success -> {
                    Timber.tag("hello").d("submitEmptySubstitutes succeeded")

                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("hello").d("\"submitEmptySubstitutes failed")

                }
                is CategoriesRepository.NetworkResource.FailureWithCode -> {
                    Timber.tag("hello").d("substitution failed with message ${networkResource.message}")
                }
            }
        }
    }

    /**
     * Formats as minutes and zero-padded seconds, dropping the leftover milliseconds; for example
     * 125400 ms gives 125 s, 2 minutes and 5 seconds, so "2:05".
     */
    private fun formatMillis(millis: Long): String {

        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds)
        val seconds = totalSeconds - TimeUnit.MINUTES.toSeconds(minutes)

        return String.format(
            "%d:%02d",
            minutes,
            seconds
        )
    }

    /**
     * Used to disable the minus button; with no selection for the current item it reports true so
     * the button stays disabled.
     */
    private fun isQuantityZero(): Boolean {
        val selection = getSelectionAt(_currentIndex.value) ?: return true
        return selection.missingProductQuantity == 0
    }

    /**
     * Finds the selection by missing product id, so the quantity shown is the one the user has
     * edited, not the product's own field.
     */
    private fun getQuantityFor(productId: String?): Int? {
        return _selections.find { it.missingProductID == productId }?.missingProductQuantity
    }

    /**
     * A null available quantity counts as zero, so the product is treated as unavailable.
     */
    private fun isAvailable(product: CategoryDataProduct): Boolean {
        return (product.availableQuantity ?: 0) > 0
    }

    /**
     * True only when the current item's selection holds exactly this substitute id.
     */
    private fun isSelectedSubstitute(substituteId: String?): Boolean {
        val selection = getSelectionAt(_currentIndex.value) ?: return false
        return selection.substitutionProductID == substituteId
    }


    /**
     * Each selection starts with the full available quantity and is pre-excluded when the product
     * has none available.
     */
    private fun buildSelections(missingItems: List<CategoryDataProduct>?): List<UserSelection> =
        ArrayList<UserSelection>().apply {
            missingItems?.forEach { product ->
                product.objectId?.let {
                    add(
                        UserSelection(
                            excludeFromSubstitutionProcess = !isAvailable(product),
                            missingProductID = it,
                            missingProductQuantity = product.availableQuantity ?: 0,
                        )
                    )
                }
            }
        }

    /**
     * Only a null or empty string triggers the message; a JSON array with no entries does not.
     */
    private fun showEmptyMessageIfNeeded() {
        if (items.isNullOrEmpty()) _emptyMessage.value = "No items available"
    }

    /**
     * Returns null for null input or malformed JSON, after printing the stack trace, and init then
     * uses an empty list.
     */
    private fun missingItemsFromJSONString(items: String?): List<CategoryDataProduct>? {

        return items?.let {
            val typeToken: Type =
                object : TypeToken<List<CategoryDataProduct?>?>() {}.type
            try {
                return Gson().fromJson(
                    items,
                    typeToken
                )
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }

            null
        }
    }

    /**
     * Goes from index to product to selection by objectId, so an index out of range or a product
     * without a matching selection gives null.
     */
    private fun getSelectionAt(index: Int?): UserSelection? {
        val product = getProductAt(index) ?: return null
        return _selections.find { it.missingProductID == product.objectId }
    }

    /**
     * Accepts only 0 until the item count; null and out-of-range indexes give null instead of
     * throwing.
     */
    private fun getProductAt(index: Int?): CategoryDataProduct? =
        if (index != null && index >= 0 && index < _missingItems.size) _missingItems[index] else null

    /**
     * Picks the partial dialog when the item still has some available quantity selected, otherwise
     * the normal dialog. With no substitutes and nothing available there is nothing to confirm, so
     * the normal action is applied at once: the item is excluded and the flow advances.
     */
    fun onNoReplacementClicked() {
        val product = getProductAt(_currentIndex.value)
        val hasSubstitutes = product?.substitutes?.isNotEmpty() == true
        val selectedQuantity =
            product?.let { getSelectionAt(_currentIndex.value) }?.missingProductQuantity ?: 0

        val dialogType =
            if (isCurrentItemAvailable() && selectedQuantity > 0)
                NoReplacementConfirmationDialogType.PARTIAL_AND_NO_REPLACEMENT_BUTTON
            else NoReplacementConfirmationDialogType.NORMAL

        if (!hasSubstitutes && !isCurrentItemAvailable()) {
            handleDialogAction(
                excludeFromSubstitution = false, // NORMAL
                dialogType = dialogType
            )
        } else {
            _dialogType.value = dialogType
        }
    }

    /**
     * Same dialog choice as the no-replacement button, but when the current selection already has
     * a valid substitute it advances without any dialog.
     */
    fun onNextClicked() {
        val product = getProductAt(_currentIndex.value)
        val hasSubstitutes = product?.substitutes?.isNotEmpty() == true
        val selectedQuantity =
            product?.let { getSelectionAt(_currentIndex.value) }?.missingProductQuantity ?: 0

        val dialogType =
            if (isCurrentItemAvailable() && selectedQuantity > 0)
                NoReplacementConfirmationDialogType.PARTIAL_AND_NEXT_BUTTON
            else NoReplacementConfirmationDialogType.NORMAL

        if (!hasSubstitutes && !isCurrentItemAvailable()) {
            handleDialogAction(
                excludeFromSubstitution = false, // NORMAL
                dialogType = dialogType
            )
        } else {
            val isValidSelection = isCurrentSelectionValid()
            if (!isValidSelection) {
                _dialogType.value = dialogType
            } else moveToNext()
        }
    }

    /**
     * False when there is no current product, otherwise whether its available quantity is above
     * zero.
     */
    private fun isCurrentItemAvailable(): Boolean {
        getProductAt(_currentIndex.value)?.let { product ->
            return isAvailable(product)
        } ?: return false
    }

    /**
     * Advances one step and refreshes the button label; on the last item it submits instead, so
     * the index never passes the end.
     */
    private fun moveToNext() {
        val currentIndex = _currentIndex.value ?: return

        if (currentIndex < _missingItems.size - 1) {
            _currentIndex.value = (currentIndex + 1)
            updateButtonText()
        } else {
            // Final step: Submit data
            submitSubstitutes()
        }
    }

    /**
     * At the first item, or with a null index, nothing moves and reachedLimit is raised instead.
     */
    fun moveToPrevious() {
        val index = _currentIndex.value
        if (index != null && index > 0 && _missingItems.isNotEmpty()) {
            _currentIndex.value = (index - 1)
            updateButtonText()
        } else {
            _reachedLimit.value = true
        }
    }

    fun decreaseCurrent() {
        decreaseQuantity(_currentIndex.value)
    }

    /**
     * Lowers the kept quantity by one, never below zero, then reassigns the index so the rows
     * rebuild with the new count and stepper state.
     */
    private fun decreaseQuantity(index: Int?) {
        val selection = getSelectionAt(index)

        if (selection?.missingProductQuantity != null && selection.missingProductQuantity > 0) {
            selection.missingProductQuantity = (selection.missingProductQuantity - 1)
            _currentIndex.value = _currentIndex.value
        }
    }

    fun increaseCurrent() {
        increaseQuantity(_currentIndex.value)
    }

    /**
     * Raises the kept quantity by one up to the product's available quantity; a null availability
     * acts as zero and blocks any increase.
     */
    private fun increaseQuantity(index: Int?) {
        val selection = getSelectionAt(index)
        val availableQuantity = getProductAt(index)?.availableQuantity ?: 0

        if (selection?.missingProductQuantity != null && selection.missingProductQuantity < availableQuantity) {
            selection.missingProductQuantity = (selection.missingProductQuantity + 1)
            _currentIndex.value = _currentIndex.value
        }
    }

    /**
     * Compares the kept quantity with available quantity for equality, for example 3 of 3 reports
     * maxed; a missing selection or product also reports true.
     */
    private fun isQuantityMaxed(): Boolean {
        val selection = getSelectionAt(_currentIndex.value) ?: return true
        val product = getProductAt(_currentIndex.value) ?: return true

        return selection.missingProductQuantity == product.availableQuantity
    }

    /**
     * Returns the stored quantity only when the current selection holds this substitute, otherwise
     * null.
     */
    fun getSubstituteQuantity(substitutionProductId: String?): Int? {
        val selection = getSelectionAt(_currentIndex.value) ?: return null
        if (selection.substitutionProductID != substitutionProductId) return null
        return selection.substitutionProductQuantity
    }

    fun getCurrentObjectId(): String? {
        return getProductAt(_currentIndex.value)?.objectId
    }

    /**
     * Null when the index points at no product; otherwise the title is localized through the
     * application.
     */
    fun getCurrentProductName(): String? {
        val product = getProductAt(_currentIndex.value) ?: return null
        return product.getLocalizedProductTitle(this.getApplication<BaseApplication>())
    }

    /**
     * Returns stored option groups only for the substitute currently chosen for this item.
     */
    fun getSubstituteCustomOptions(substituteObjectId: String?): List<Group>? {
        val selection = getSelectionAt(_currentIndex.value) ?: return null
        if (selection.substitutionProductID != substituteObjectId) return null
        return selection.substitutionProductCustomOptions
    }

    /**
     * Mutates the parsed substitute objects in place, so the options and localized titles are then
     * part of the products the rows show.
     */
    private fun applyCustomOptions() {
        _missingItems.forEach {
            it.substitutes?.forEach { substitute ->
                findCustomOption(substitute.objectId)?.let { customOption ->
                    substitute.applyCustomOptions(customOption)
                    // Localize the substitute product options
                    substitute.customOptions?.localizeOptionTitles(getApplication<BaseApplication>())
                }
            }
        }
    }

    /**
     * The first custom option whose productId matches wins; with a null list or no match nothing
     * is applied.
     */
    private fun findCustomOption(productId: String?): CustomOption? {
        return customOptions?.find { it.productId == productId }
    }

    /**
     * Before the user picks this substitute the caller's default is passed back; after, the
     * default saved in the selection is used.
     */
    fun isSubstituteDefault(substituteId: String?, default: Boolean?): Boolean? {

        val selection = getSelectionAt(_currentIndex.value)
        if (selection == null || selection.substitutionProductID != substituteId) return default  // initial value
        return selection.substitutionProductDefault
    }

    /**
     * A null or zero quantity is ignored. Otherwise the pick clears any exclusion, overwrites the
     * previous substitute and runs the Next logic, which advances when the substitute id is
     * non-null.
     */
    fun selectSubstitute(
        productId: String?,
        quantity: Int?,
        isDefault: Boolean?,
        options: List<Group>?
    ) {
        if (quantity == null || quantity == 0) return

        getSelectionAt(_currentIndex.value)?.let { selection ->
            // Automatically move to next product upon selecting a substitute
            selection.excludeFromSubstitutionProcess = false
            selection.substitutionProductID = productId
            selection.substitutionProductQuantity = quantity
            selection.substitutionProductDefault = isDefault ?: false
            selection.substitutionProductCustomOptions = options

            onNextClicked()
        }
    }

    /**
     * False when the current item has no selection.
     */
    private fun isCurrentSelectionValid(): Boolean {
        return getSelectionAt(_currentIndex.value)?.hasValidSubstitute() ?: false
    }

    /**
     * Publishes Submitting first, then Completed with the response's extendedSubstitutionSeconds,
     * or Failed with the message when the failure carries one.
     */
    private fun submitSubstitutes() {
        _apiStatus.value = APIStatus.Submitting

        ordersRepository.submitSubstitutes(
            userChoices = buildSubstitutionsJson().toString(),
            orderID = orderID ?: "",
            customOptions = buildSubstitutionsArray(),
            source = "PartialSubstitutionFragmentViewModel"
        ) { networkResource ->
            when (networkResource) {
                is CategoriesRepository.NetworkResource.Success -> {
                    _apiStatus.value = APIStatus.SubmittingCompleted
                    _submitResult.value = networkResource.data?.let { it.extendedSubstitutionSeconds }

                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    _apiStatus.value = APIStatus.SubmittingFailed(null)
                }
                is CategoriesRepository.NetworkResource.FailureWithCode -> {
                    _apiStatus.value = APIStatus.SubmittingFailed(networkResource.message)

                }
            }
        }
    }

    /**
     * Keys each entry by missing product id; excluded selections return null from toJson and are
     * left out, so an all-excluded order sends an empty object.
     */
    private fun buildSubstitutionsJson(): JSONObject {
        val json = JSONObject()
        _selections.forEach { selection ->
            val selectionJson = selection.toJson() ?: return@forEach
            json.put(selection.missingProductID, selectionJson)
        }

        return json
    }

    /**
     * Builds one entry per chosen substitute that has custom options: extra price, product id,
     * quantity and the non-empty groups. A null quantity is sent as 1, and null is returned when
     * no entry was built.
     */
    private fun buildSubstitutionsArray(): JsonArray? {
        val substitutionsJsonArray = JsonArray()

        _selections.forEach {
            if (it.substitutionProductCustomOptions == null) return@forEach

            // Works on a copy of the groups, so the filtering below does not change the stored
            // selection.
            val options = it.substitutionProductCustomOptions!!.copyGroups()

            if (options == null) return@forEach
            val groupsJsonArray = options.filterNonEmptyGroups().toJsonArray() ?: return@forEach

            val optionsJson = JsonObject()
            optionsJson.addProperty("extraPrice", options.totalPrice())
            optionsJson.addProperty("productId", it.substitutionProductID ?: "")
            optionsJson.addProperty("quantity", it.substitutionProductQuantity ?: 1)
            optionsJson.add("groups", groupsJsonArray)

            substitutionsJsonArray.add(optionsJson)
        }

        if (substitutionsJsonArray.size() > 0) return substitutionsJsonArray
        return null
    }
    /**
     * Looks up the order's client near the given coordinates, using 0.0 for missing ones and "-1"
     * for a missing client id; the first client returned becomes the current client.
     */
    private fun getClient() {
        val application = getApplication<BaseApplication>()

        val htmlPostBody = Location(
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0
        )

        superStoreAndMarketPlaceRepository.getFastClients(null,
            null,
            null,
            "PartialSubstitutionFragmentViewModel",
            1000,
            0,
            listOf(clientID ?: "-1"),
            htmlPostBody) { networkResource ->

            when (networkResource) {
                is CategoriesRepository.NetworkResource.Success -> {
                    Timber.tag("hello").d("getFastClients Success")

                    val client = networkResource.data?.result?.clients?.getOrNull(0)
                    client?.let {
                        application.setCurrentClient(it, creationTime)
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("hello").d("getFastClients Failure")
                }
                is CategoriesRepository.NetworkResource.FailureWithCode -> {

                }
            }

        }
    }


    /**
     * Mutable record of one item's choices; missingProductQuantity is how many of the missing
     * product are kept, and the substitute fields stay null until a substitute is picked.
     */
    private data class UserSelection(
        /**
         * True if the customer indicated they do not want a substitute, in which case substitution-related fields must be null.
         */
        var excludeFromSubstitutionProcess: Boolean = false,
        val missingProductID: String,
        var missingProductQuantity: Int,
        var substitutionProductID: String? = null,
        var substitutionProductQuantity: Int? = null,
        var substitutionProductDefault: Boolean = false,
        var substitutionProductCustomOptions: List<Group>? = null
    ) {
        /**
         * Sends the kept count as "available" and adds the substitute fields only when a
         * substitute id and a positive quantity are both set, for example
         * {"available":1,"substitute":"x","quantity":2,"default":false}.
         */
        fun toJson(): JSONObject? {
            if (excludeFromSubstitutionProcess) return null

            val json = JSONObject()
            json.put("available", missingProductQuantity)

            if (substitutionProductID != null && substitutionProductQuantity != null && substitutionProductQuantity!! > 0) {
                json.put("substitute", substitutionProductID)
                json.put("quantity", substitutionProductQuantity)
                json.put("default", substitutionProductDefault)
            }
            return json
        }

        /**
         * A substitute counts only with an id and a quantity above zero; a null quantity counts as
         * zero.
         */
        fun hasValidSubstitute(): Boolean {
            return substitutionProductID != null && (substitutionProductQuantity
                ?: 0) > 0
        }
    }

    /**
     * Progress of the final submission; only SubmittingFailed carries data, the failure message,
     * which is null for failures that carry none.
     */
    sealed class APIStatus {
        object Submitting : APIStatus()
        class SubmittingFailed(val message: String?) : APIStatus()
        object SubmittingCompleted : APIStatus()
    }

    /**
     * Selects which confirmation text and buttons buildDialogProperties produces and how
     * handleDialogAction reads the user's answer.
     */
    enum class NoReplacementConfirmationDialogType {
        PARTIAL_AND_NO_REPLACEMENT_BUTTON, PARTIAL_AND_NEXT_BUTTON, NORMAL
    }

    /**
     * Texts for the confirmation dialog plus an optional span to show in bold; the span fields are
     * null when nothing is bolded.
     */
    data class NoReplacementConfirmationDialogProperties(
        val confirmationMessage: String?,
        val boldTextStartIndex: Int?,
        val boldTextLength: Int?,
        val refuseButtonText: String?,
        val confirmButtonText: String?
    )

    /**
     * With no current product every field is null. Each dialog type fills its translated template
     * with the current quantity, ordered quantity or product name.
     */
    fun buildDialogProperties(dialogType: NoReplacementConfirmationDialogType): NoReplacementConfirmationDialogProperties {
        val product = getProductAt(_currentIndex.value)
            ?: return NoReplacementConfirmationDialogProperties(null, null, null, null, null)

        val application = getApplication<BaseApplication>()

        return when (dialogType) {
            NoReplacementConfirmationDialogType.PARTIAL_AND_NO_REPLACEMENT_BUTTON -> {

                val quantity = getSelectionAt(_currentIndex.value)?.missingProductQuantity?.toString() ?: ""

                val message = application.translate("substitution_warning_available_items")
                // The bold span starts where the placeholder was. It covers the quantity and the
                // text after it, except the final character: "Only %items% left." with quantity
                // "2" gives start 5 and length 1 + 6 - 1 = 6, that is "2 left".
                val boldTextStartIndex = message.split("%items%").getOrNull(0)?.length
                val boldTextLength = quantity.length + (message.split("%items%").getOrNull(1)?.length ?: 0) - 1
                val messageWithQuantity = message.replace("%items%", quantity)

                val refuseButtonText = application.translate("partial_substitution_i_dont")
                val confirmButtonText = application.translate("partial_substitution_i_want_them")

                NoReplacementConfirmationDialogProperties(
                    messageWithQuantity, boldTextStartIndex, boldTextLength, refuseButtonText, confirmButtonText
                )
            }
            NoReplacementConfirmationDialogType.PARTIAL_AND_NEXT_BUTTON -> {

                val message = application.translate("partial_substitution_next_message")
                val quantity = getSelectionAt(_currentIndex.value)?.missingProductQuantity?.toString() ?: ""
                // The product's ordered quantity fills the second placeholder; a null value
                // becomes an empty string.
                val purchaseQuantity = product.purchaseQuantity?.toString() ?: ""

                val messageWithOrderedAndAvailable = message.replace("%items_delivered%", quantity)
                    .replace("%items_ordered%", purchaseQuantity)
                val refuseButtonText = application.translate("cancel")
                val confirmButtonText = application.translate("substitution_no_replacement_confirm")

                NoReplacementConfirmationDialogProperties(
                    messageWithOrderedAndAvailable, null, null, refuseButtonText, confirmButtonText
                )
            }
            NoReplacementConfirmationDialogType.NORMAL -> {
                val itemName = product.getLocalizedProductTitle(application)

                val message = application.translate("substitution_warning_zero_available")
                // Bolds exactly the product name: "Remove %item%?" with "Milk" gives start 7 and
                // length 4.
                val boldTextStartIndex = message.split("%item%").getOrNull(0)?.length
                val boldTextLength = itemName.length
                val messageWithName = message.replace("%item%", itemName)

                val refuseButtonText = application.translate("cancel")
                val confirmButtonText = application.translate("substitution_no_replacement_confirm")

                NoReplacementConfirmationDialogProperties(
                    messageWithName, boldTextStartIndex, boldTextLength, refuseButtonText, confirmButtonText
                )
            }
        }
    }

    /**
     * Applies the user's answer to the current item's selection. The two cancel answers return
     * without changes; every other answer clears the substitute fields and advances, or submits on
     * the last item.
     */
    fun handleDialogAction(
        excludeFromSubstitution: Boolean,
        dialogType: NoReplacementConfirmationDialogType
    ) {
        val selection =
            getSelectionAt(_currentIndex.value) ?: return
        when (dialogType) {
            NoReplacementConfirmationDialogType.PARTIAL_AND_NO_REPLACEMENT_BUTTON -> {
                // In the partial dialog, true excludes the item from the submitted JSON and false
                // keeps it with its available quantity and no substitute.
                if (excludeFromSubstitution) {
                    selection.excludeFromSubstitutionProcess = true
                    // Next selection values will be ignored when creating json after submit.
                } else {
                    selection.excludeFromSubstitutionProcess = false
                }

            }
            NoReplacementConfirmationDialogType.PARTIAL_AND_NEXT_BUTTON -> {
                if (excludeFromSubstitution) {
                    // It acts like cancel; nothing should happen.
                    return
                } else {
                    selection.excludeFromSubstitutionProcess = false
                }
            }
            // Here the meaning is reversed: false, which the buttons also use when no dialog is
            // shown, excludes the item, and true cancels.
            NoReplacementConfirmationDialogType.NORMAL -> {
                if (excludeFromSubstitution) {
                    // It acts like cancel; nothing should happen.
                    return
                } else {
                    selection.excludeFromSubstitutionProcess = true
                    // Next selection values will be ignored when creating json after submit.
                }
            }
        }
        // Clearing the substitute means toJson sends only the available count for a kept item.
        selection.substitutionProductID = null
        selection.substitutionProductQuantity = null
        selection.substitutionProductDefault = false
        selection.substitutionProductCustomOptions = null
        moveToNext()
    }
}

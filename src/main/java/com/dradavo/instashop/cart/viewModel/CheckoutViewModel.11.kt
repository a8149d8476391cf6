package com.dradavo.instashop.cart.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.b_2
import cards.SavedCard
import checkoutitems.CheckoutItem
import checkoutitems.CheckoutSection
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.DonationTippingItemModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CheckoutDataRepository
import com.dradavo.instashop.repositories.InstapointsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrderPaymentRepository
import com.dradavo.instashop.repositories.PaymentCardsRepository
import donations.DonationTipsData
import payments.PaymentMethodItem

// Members of CheckoutViewModel declared elsewhere in the class and used here:
// fun refreshPaymentSelection(Boolean? = null)
// private fun buildDonationTippingItem(donationTipsData: DonationTipsData, currencyCode: String): DonationTippingItemModel
// private fun onNetworkResult(orderId: String?, flowType: SubmitFlowType, networkResource)
// private fun onCartItemsLoaded(selectedCardId: String?, networkResource)
// private fun buildTippingItems(country: Country): TippingItemModel
// private fun computeGrandTotal(): Double
// private fun handleInstapointsResult(shouldRefreshPaymentsAfter: Boolean, networkResource)
// fun updateAmounts()
// private fun updateInvoiceDetails(MutableMap<String, String?>? = null, Boolean? = null)
class CheckoutViewModel(private val application: Application) : b_2(application){
    private var donationTipping: DonationTippingItemModel?
    private var isPaymentCheckPending: Boolean
    private var country: Country?
    private var checkoutSettings: DonationTipsData?
    private var client: Client?
    private var selectedCard: SavedCard?
    private var paymentAmount: Double?
    private lateinit var _cartRepositoryV3: CartRepository
    private var flowerOrder: FlowerOrderModel?
    private var messageHandler: PaymentMethodItem?
    private var paymentMethod: String?
    private val loginRepository: LoginRepository
    private var deliveryTimestamp: Long?
    private val baseApplication: BaseApplication
    private val orderRepository: PaymentCardsRepository
    private val checkoutRepository: OrderPaymentRepository
    private val codeRepository: InstapointsRepository
    private val checkoutDataRepository: CheckoutDataRepository
    private var orderSummary: OrderSummaryModel?
    private var invoiceDataMap: MutableMap<String, String?>?
    var cartItems2: List<CheckoutSection.Entry>
    private val extraFeeLiveData: MutableLiveData<Double>
    private val smallOrderFeeLiveData: MutableLiveData<Double>
    private val totalLiveData: MutableLiveData<Double>
    private val subtitleLiveData: MutableLiveData<String>
    private val checkoutTitle: MutableLiveData<String>
    private val amountLiveData2: MutableLiveData<AmountModel>
    private val amountLiveData: MutableLiveData<AmountModel>
    private val infoMessageLive: MutableLiveData<String>
    private val messageWithFlagLive: MutableLiveData<Pair<String, Boolean>>
    private val loadingLive: MutableLiveData<Boolean>
    private val progressLive: MutableLiveData<Boolean>
    private val closeScreenLive: MutableLiveData<Boolean>
    private val errorResource: MutableLiveData<CartRepository.BasketResult.FailureResult<*>>
    private val successLive: MutableLiveData<Boolean>
    private val errorMessage: MutableLiveData<String>
    private val alertLive: MutableLiveData<Boolean>
    private val cartEmptyLiveData: MutableLiveData<Boolean>
    private val errorLiveData2: MutableLiveData<Boolean>
    private val feesVisibleLiveData: MutableLiveData<Boolean>
    private val isCashLive: MutableLiveData<Boolean>
    private val showAddCardLive: MutableLiveData<Boolean>
    private val cardSaveLive: MutableLiveData<Boolean>
    private val orderCodeLiveData: MutableLiveData<String>
    private val canceledOrderLive: MutableLiveData<String>
    private val canceledShoppingListLive: MutableLiveData<String>
    private val messageLive: MutableLiveData<String>
    private val cardsLive: MutableLiveData<List<CheckoutItem>>
    private val declinedLiveData: MutableLiveData<WebViewAuthData>
    private val firstStateLive: MutableLiveData<WebViewAuthData>
    private val navigateToErrorLive: MutableLiveData<WebViewAuthData>
    private val declinedDataLiveData: MutableLiveData<PaymentDeclinedData>
    private val errorLiveData: MutableLiveData<String>
    private val googlePayPublicKey: MutableLiveData<String>
    private var cartItems: List<SavedCard>?

    enum class SubmitFlowType(val rawValue: Int) {
        // rawValue is what fromRawValue matches on, so these numbers must stay unique.
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }



    // Uses a card that is already loaded, otherwise reloads the cards first.
    fun selectCard(selectedCardId: String?) {
        // Looks up the id among the cards already loaded. A null cartItems or no match falls
        // through to a network reload, which reports through onCartItemsLoaded.
        val card = cartItems?.firstOrNull { it.cardId == selectedCardId }
        if (card != null) {
            selectedCard = card
            refreshPaymentSelection()
            return
        }
        loadCardAndSelect(selectedCardId)
    }

    /**
     * Posting null clears the one-shot value so a re-subscribing observer does not replay the old
     * error. The other clear* methods follow the same pattern.
     */
    fun clearErrorLiveData(){ errorLiveData.p(null) }

    fun getAlertLive(): LiveData<Boolean> = alertLive

    fun getExtraFeeLiveData(): LiveData<Double> = extraFeeLiveData

    fun refreshAmounts() {
        updateAmounts()
    }

    /**
     * Without a country there is no currency to build tipping or donation items, so only the
     * invoice details are refreshed. Tipping is updated before donation, and when checkoutSettings
     * are absent the invoice is refreshed instead of the donation.
     */
    fun updateOrderSummary() {
        val model = country ?: run {
            updateInvoiceDetails()
            return
        }

        orderSummary?.updateTipping(buildTippingItems(model))

        val settings = checkoutSettings
        if (settings != null) {
            orderSummary?.updateDonation(buildDonationTippingItem(settings, model.currencyCode))
        } else {
            updateInvoiceDetails()
        }
    }

    fun getCartEmptyLiveData(): LiveData<Boolean> = cartEmptyLiveData

    /**
     * A null product list counts as empty.
     */
    fun hasCartItems(): Boolean {
        val items = baseApplication.cartProducts
        return items != null && items.size > 0
    }

    fun clearGooglePayPublicKey(){ googlePayPublicKey.p(null)}

    fun getGooglePayPublicKey(): LiveData<String> = googlePayPublicKey

    fun clearShowAddCardLive(){ showAddCardLive.p(null)}

    fun getShowAddCardLive(): LiveData<Boolean> = showAddCardLive

    fun getSmallOrderFeeLiveData(): LiveData<Double> = smallOrderFeeLiveData

    fun clearCardSaveLive(){ cardSaveLive.p(null)}

    fun getCardSaveLive(): LiveData<Boolean> = cardSaveLive

    /**
     * A null client sends a null user id to fetchCards. The class name is passed as the request's
     * caller tag.
     */
    fun loadCardAndSelect(selectedCardId: String?) {
        val userID = client?.userId
        orderRepository.fetchCards(userID, CheckoutViewModel::class.java.simpleName) { items ->
            onCartItemsLoaded(selectedCardId, items)
        }
    }

    fun clearLoadingLive(){ loadingLive.p(null) }

    fun getLoadingLive(): LiveData<Boolean> = loadingLive

    /**
     * Only the shopping-list flow sets the shopping-list flag. The flow type is passed back with
     * the result so the callback can tell the two submissions apart.
     */
    fun submitOrder(orderID: String?, flowType: SubmitFlowType) {
        val isShoppingListFlow = flowType == SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST
        checkoutRepository.requestOrderSubmission(orderID, isShoppingListFlow, "javaClass") { networkResource ->
            onNetworkResult(orderID, flowType, networkResource)
        }
    }

    fun clearIsCashLive(){ isCashLive.p(null) }

    fun getIsCashLive(): LiveData<Boolean> = isCashLive

    fun clearFirstState(){ firstStateLive.p(null) }

    fun getFirstStateLive(): LiveData<WebViewAuthData> = firstStateLive

    /**
     * Returns the first pop-up state entry in the current card list, or null if the list has not
     * been posted yet.
     */
    fun findPopUpState(): CheckoutItem? = cardsLive.value?.find { it is CheckoutItem.PopUpState }

    fun clearDeclinedDataLiveData(){ declinedDataLiveData.p(null) }

    fun getErrorResource(): LiveData<CartRepository.BasketResult.FailureResult<*>> = errorResource

    /**
     * Shows the Edenred failure message through messageHandler, if any, and also posts it so
     * observers react.
     */
    fun handleEdenredAuthFailure() {
        val message = baseApplication.getString("edenred_failed_auth_message")
        messageHandler?.showError(message)
        errorLiveData.p(message)
    }

    fun clearNavigateToErrorLive(){ navigateToErrorLive.p(null) }

    fun getErrorMessage(): LiveData<String> = errorMessage

    /**
     * A null custom message falls back to the localized "tabby_failed_auth_message". The message
     * is both shown through messageHandler and posted to errorLiveData.
     */
    fun handleAuthFailure(customErrorMessage: String?) {
        val message = customErrorMessage ?: baseApplication.getString("tabby_failed_auth_message")
        messageHandler?.showError(message)
        errorLiveData.p(message)
    }

    fun clearDeclinedLiveData(){ declinedLiveData.p(null) }

    fun getDeclinedDataLiveData(): LiveData<PaymentDeclinedData> = declinedDataLiveData

    fun getCheckoutTitle(): LiveData<String> = checkoutTitle

    /**
     * Rebuilds invoiceDataMap so the current payment method's key holds its value. Existing
     * entries are kept, and the map's identity is kept too: it is cleared and refilled, never
     * replaced. If invoiceDataMap is null, the merge result is discarded.
     */
    fun mergeInvoiceData() {
        val mergedData = mutableMapOf<String, String?>()
        mergedData.clear()

        val currentInvoiceData = invoiceDataMap
        if (currentInvoiceData != null) {
            mergedData.putAll(currentInvoiceData)
        }

        when {
            // With no prior invoice data, an "edenred" payment is stored under its payment type.
            // Any other payment is stored under its payment key. Nothing is added when that key is
            // null.
            currentInvoiceData.isNullOrEmpty() -> {
                val key = if (messageHandler?.paymentType == "edenred") {
                    messageHandler?.paymentType
                } else {
                    messageHandler?.paymentKey
                }
                if (key != null) {
                    mergedData[key] = messageHandler?.paymentValue
                }
            }

            else -> {
                // For each existing entry, a key equal to paymentKey has its value replaced. Any
                // other entry also writes paymentValue under paymentKey, so a non-empty map always
                // ends up with paymentKey set when it is non-null.
                currentInvoiceData.entries.forEach { entry ->
                    if (entry.key == messageHandler?.paymentKey) {
                        mergedData[entry.key] = messageHandler?.paymentValue
                        return@forEach
                    }

                    val nonPointsKey = messageHandler?.paymentKey
                    if (nonPointsKey != null) {
                        mergedData[nonPointsKey] = messageHandler?.paymentValue
                    }
                }
            }
        }

        // Cleared and refilled in place so that anyone holding this map reference sees the merged
        // result.
        invoiceDataMap?.clear()
        invoiceDataMap?.putAll(mergedData)
    }

    fun clearErrorLiveData2(){ errorLiveData2.p(null) }

    fun getNavigateToErrorLive(): LiveData<WebViewAuthData> = navigateToErrorLive

    /**
     * A repository override, when set, takes precedence over the locally computed grand total.
     */
    fun getTotalAmount(): Double = _cartRepositoryV3.totalOverride ?: computeGrandTotal()

    /**
     * Writes the chosen payment method into the session preferences JSON and persists it. A
     * missing or unparsable-to-null session becomes an empty object, so the save still goes ahead.
     */
    fun savePaymentMethod() {
        val gson = Gson()
        val loginRepository = LoginRepository(baseApplication)
        val sessionJson: String? = loginRepository.session?.preferencesJson
        val jsonSession = gson.fromJson(sessionJson, JsonObject::class.java) ?: JsonObject()

        // Google Pay is recorded as a card payment plus a wallet type. Every other method clears
        // any stale wallet type so it is not applied to the next order.
        if (paymentMethod == "googlePay") {
            jsonSession.addProperty("lastUsedWalletType", "GOOGLE_PAY")
            jsonSession.addProperty("lastUsedPaymentType", "creditCard")
        } else {
            jsonSession.addProperty("lastUsedPaymentType", paymentMethod)
            jsonSession.remove("lastUsedWalletType")
        }

        LoginRepository(baseApplication).savePreferences(jsonSession, "setPaymentMethod", jsonSession)
    }

    fun clearCanceledOrderLive(){ canceledOrderLive.p(null) }

    fun getDeclinedLiveData(): LiveData<WebViewAuthData> = declinedLiveData

    fun clearFeesVisibleLiveData(){ feesVisibleLiveData.p(null) }

    fun getErrorLiveData2(): LiveData<Boolean> = errorLiveData2

    /**
     * Instapoints are fetched for the current checkout products. The flag tells the result handler
     * whether to refresh payment options afterwards.
     */
    fun loadInstapoints(shouldRefreshPaymentsAfter: Boolean) {
        val products = _cartRepositoryV3.checkoutProducts
        val userID = client?.userId
        codeRepository.fetchInstapoints(userID, products) { result ->
            handleInstapointsResult(
                shouldRefreshPaymentsAfter,
                result
            )
        }
    }

    fun setDeliveryTimestamp(timestamp: Long?){
        deliveryTimestamp = timestamp
    }

    fun clearCanceledShoppingListLive(){ canceledShoppingListLive.p(null) }

    fun getMessageLive(): LiveData<String> = messageLive

    fun setDonationTipping(model: DonationTippingItemModel?){
        donationTipping = model
    }

    fun getFeesVisibleLiveData(): LiveData<Boolean> = feesVisibleLiveData

    fun getAmountLiveData2(): LiveData<AmountModel> = amountLiveData2

    fun setFlowerOrder(order: FlowerOrderModel?){
        flowerOrder = order
    }

    fun getCanceledOrderLive(): LiveData<String> = canceledOrderLive

    fun setIsPaymentCheckPending(pending: Boolean){
        isPaymentCheckPending = pending
    }

    fun getOrderCodeLiveData(): LiveData<String> = orderCodeLiveData

    fun setOrderSummary(summary: OrderSummaryModel?){
        orderSummary = summary
    }

    /**
     * Maps a stored raw value back to a flow type. Null or an unknown value falls back to
     * FLOW_FOR_SUBMIT_ORDER. For example, 1 gives FLOW_FOR_SUBMIT_SHOPPING_LIST and 7 gives
     * FLOW_FOR_SUBMIT_ORDER.
     */
    fun fromRawValue(flowTypeRawValue: Int?): SubmitFlowType {
        for (b in SubmitFlowType.values()) {
            val c1: Int = b.rawValue
            if (flowTypeRawValue != null && c1 == flowTypeRawValue.toInt()) return b
        }
        return SubmitFlowType.FLOW_FOR_SUBMIT_ORDER
    }

    fun getCanceledShoppingListLive(): LiveData<String> = canceledShoppingListLive

    data class WebViewAuthData(
        val authURL: String,
        val extras: String?,
        val flowType: SubmitFlowType
    )

    data class PaymentDeclinedData(
        val orderID: String,
        val flowType: SubmitFlowType
    )
}

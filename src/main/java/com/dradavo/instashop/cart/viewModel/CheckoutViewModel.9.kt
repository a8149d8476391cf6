package com.dradavo.instashop.cart.viewModel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.data.TippingItemModel
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CustomOptionsFragment
import com.dradavo.instashop.repositories.DeliveryAddressRepository
import com.dradavo.instashop.repositories.OrderRepository
import com.dradavo.instashop.utils.AnalyticsLegacy
import apimodels.OrderResponse
import apimodels.PaymentMethodsConfig
import appconfig.AppConfig
import checkoutstates.CartSection
import checkoutstates.PopUpState
import java.util.HashMap
import network.Subscription
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import paymentitems.CheckoutPaymentItem
import products.CartProductModel
import wishlist.WishlistRepository

class CheckoutViewModel(
    private val baseApplication: BaseApplication,
    private val orderRepository: OrderRepository,
    private val checkoutRepository: CustomOptionsFragment,
    private val orderRepository2: DeliveryAddressRepository,
    private val analytics: WishlistRepository
) : ViewModel() {

    private val amountLiveData = MutableLiveData<Double>()
    private val totalLiveData = MutableLiveData<Double>()
    private val discountAmount = MutableLiveData<Double>()
    private val appliedCampaign = MutableLiveData<Campaign>()
    private val deliveryFee = MutableLiveData<Double>()
    private val cartDiscount = MutableLiveData<Double>()
    private val discountAmountLiveData = MutableLiveData<Double>()
    private val balanceLive = MutableLiveData<Double>()
    private val deliveryFeeLive = MutableLiveData<Double>()
    private val errorMessageLive = MutableLiveData<String>()
    private val authStatus = MutableLiveData<Pair<String, Boolean>>()
    private val loadingLive = MutableLiveData<Boolean>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val isLoading = MutableLiveData<Boolean>()
    private val cashEnabledLive = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String>()
    private val feesVisibleLiveData = MutableLiveData<Boolean>()
    private val isCashLive = MutableLiveData<Boolean>()
    private val showAddCardLive = MutableLiveData<Boolean>()
    private val orderCodeLiveData = MutableLiveData<String>()
    private val canceledOrderLive = MutableLiveData<String>()
    private val messageLiveData = MutableLiveData<String>()
    private val canceledShoppingListLive = MutableLiveData<String>()
    private val messageLive = MutableLiveData<String>()
    private val cardsLive = MutableLiveData<List<PopUpState>>()
    private val firstStateLive = MutableLiveData<CheckoutSummaryUpdate>()
    private val secondStateLive = MutableLiveData<CheckoutSummaryUpdate>()
    private val declinedDataLiveData = MutableLiveData<PaymentDeclinedData>()
    private val cartNameLiveData = MutableLiveData<String>()
    private val errorLiveData = MutableLiveData<String>()

    private lateinit var _cartRepositoryV3: CartRepository

    private var client: Client? = null
    private var orderSummary: OrderSummaryModel? = null
    private var messageHandler: CheckoutPaymentItem? = null
    private var paymentMethod: String? = null
    private var deliveryTimestamp: Long? = null
    private var selectedCardId: String? = null
    private var tippingItem: TippingItemModel? = null
    private var installmentCount: Int? = null
    private var amount: Double = 0.0
    private var isOrderReady: Boolean = false
    private var pendingTransactionId: String? = null
    private var couponName: String? = null
    private var tipAmount: Double = 0.0
    private var paymentMethods: PaymentMethodsConfig? = null
    private var deliveryDetails: DeliveryDetails? = null
    private var country: Country? = null
    private var cartItems: List<CartProductModel>? = null
    private var cartItems2: List<CartSection.CartItem>? = null
    private var paymentSummary: CartProductModel? = null
    private var lastTotal: Double? = null
    private var dynamicFeeMin: Double? = null
    private var dateParts: Array<String>? = null
    /**
     * Non-null while an order request is running; onCheckoutClicked ignores taps until it is
     * cleared.
     */
    private var orderSubscription: Subscription<ApiResponse<OrderResponse>>? = null
    private var isCouponApplied = false

    private val currencyDigits: Int

    private val apiVersionJson: JSONObject

    private val allowedAuthMethods: JSONArray

    private val estimatedPriceJson: JSONObject

    /**
     * Carries the declined order id and the flow it came from, so the screen can route the retry.
     */
    data class PaymentDeclinedData(
        val orderID: String,
        val flowType: SubmitFlowType
    )

    fun setPaymentId(paymentId: String?) {
        this.selectedCardId = paymentId
    }

    /**
     * Loading is raised before authorization. The result arrives through
     * onAuthorizeGooglePayResult.
     */
    fun payWithToken(tokenInfo: String, token: JsonObject) {
        AnalyticsLegacy.trackPaymentMethodSelected(baseApplication, client, orderSummary?.orderType, paymentMethod)
        loadingLive.value = true
        _cartRepositoryV3.authorizeGooglePay(tokenInfo, token, "CheckoutViewModel") { result ->
            onAuthorizeGooglePayResult(this, result)
        }
    }

    fun getPaymentMethodsConfig(): PaymentMethodsConfig? {
        return paymentMethods
    }

    /**
     * Only the first "cardReader" entry counts. A later enabled duplicate is ignored, and a null
     * config reads as false.
     */
    val hasCardReader: Boolean
        get() = paymentMethods
            ?.methods
            ?.firstOrNull { it.type == "cardReader" }
            ?.enabled == true

    fun getApp(): BaseApplication = baseApplication

    fun getCashEnabledLive(): LiveData<Boolean> {
        return cashEnabledLive
    }

    fun hasCreditCard(): Boolean {
        val result = paymentMethods?.methods
            ?.firstOrNull { it.type == "creditCard" }
            ?.enabled == true
        // True only when at least one "creditCard" entry exists and the first such entry is
        // enabled. A missing config or method list gives false.
        return paymentMethods?.methods
            ?.any { it.type == "creditCard" }
            ?.takeIf { it }
            ?.let { result }
            ?: false
    }

    fun getPaymentPairLive(): LiveData<Pair<String, Boolean>> {
        return authStatus
    }

    fun getErrorMessageLive(): LiveData<String> {
        return errorMessageLive
    }

    fun isAddNewCreditCard(): Boolean {
        return paymentMethod == "addNewCreditCard"
    }

    fun setTippingItem(tippingItem: TippingItemModel?) {
        this.tippingItem = tippingItem
    }

    fun isOrderReady(): Boolean {
        return isOrderReady
    }

    fun getTotalLive(): LiveData<Double> {
        return cartDiscount
    }

    val isCreditCard: Boolean
        get() = paymentMethod == "creditCard"

    fun getInstallmentCount(): Int? {
        return installmentCount
    }

    // Falls back to the locally computed total when the repository has none.
    fun getPayableTotal(): Double {
        return _cartRepositoryV3.getPayableTotal() ?: calculatePayableTotal()
    }

    val isPayOnline: Boolean
        get() = paymentMethod == "payOnline"

    fun getPaymentDataRequest(): JSONObject? {
        return try {
            // The request is the shared apiVersionJson object itself, not a copy. Each call
            // overwrites "allowedPaymentMethods" on it, and any keys set earlier by
            // buildPaymentDataRequest2 stay on the same object.
            val request = apiVersionJson
            val methods = JSONArray().apply { put(buildCardPaymentJson()) }
            request.put("allowedPaymentMethods", methods)
            request
        } catch (e: JSONException) {
            null
        }
    }

    val isPaymentSelected: Boolean
        get() = messageHandler?.isDefault == true

    fun validateDelivery(deliveryDetails: DeliveryDetails) {
        // Without a signed-in client the check is skipped and no result callback runs.
        val userUniqueID = client?.userUniqueID ?: return
        orderRepository2.checkDeliveryAddress(userUniqueID, deliveryDetails.objectId, CheckoutViewModel::class.java.simpleName) { result ->
            onDeliveryChecked(this, deliveryDetails, result)
        }
    }

    fun getClient(): Client? {
        return client
    }

    fun getCartItems(): List<CartProductModel>? {
        return cartItems
    }

    fun canPayWithCards(): Boolean {
        // Offered only when the current item is cash but the user's usual type is not cash. A null
        // or empty card list gives false.
        if (messageHandler?.paymentType == "cash" && getUsualPaymentType() != "cash") {
            val cards = baseApplication.creditCards
            return cards?.isNotEmpty() == true
        }
        return false
    }

    fun getDeliveryFeeLive(): LiveData<Double> {
        return deliveryFeeLive
    }

    fun getWalletBalance(): Double? {
        return dynamicFeeMin
    }

    /**
     * As with the card reader, only the first "b2bWallet" entry decides, and a null config reads
     * as false.
     */
    val hasB2bWallet: Boolean
        get() = paymentMethods?.methods
            ?.firstOrNull { it.type == "b2bWallet" }
            ?.enabled == true

    fun getScheduledTime(): Long? {
        return deliveryTimestamp
    }

    fun getMaxItems(): Int {
        return currencyDigits
    }

    fun getLastTotal(): Double? {
        return lastTotal
    }

    fun getOrderSummary(): OrderSummaryModel? {
        return orderSummary
    }

    fun getCardsLive(): LiveData<List<PopUpState>> {
        return cardsLive
    }

    fun getOptionList(): List<CartSection.CartItem>? {
        return cartItems2
    }

    /**
     * Entry point for the checkout button. The button is disabled before any branch, so every path
     * below must re-enable it or leave the screen to do so.
     */
    fun onCheckoutClicked() {
        // An order request is already running.
        if (orderSubscription != null) return
        setButtonEnabled(false)
        // Adding a new card only raises the loading flag and returns. No analytics event is sent
        // and no payment flow starts here.
        if (isAddNewCreditCard()) {
            loadingLiveData.value = true
            return
        }

        AnalyticsLegacy.trackPaymentMethodSelected(baseApplication, client, orderSummary?.orderType, paymentMethod)
        loadingLive.value = true

        when {
            isPayOnline -> updateCart()
            isCreditCard -> {
                // Use the saved card the user picked, if there is one.
                val selected = cardsLive.value
                    ?.firstOrNull { it is PopUpState.PaymentCards }
                    ?.items
                    ?.firstOrNull { it.isSelected } as CheckoutPaymentItem?
                val paymentId = selected?.paymentId
                // With a saved card selected, its id is stored and the fees are shown. No cart
                // refresh is requested on this path.
                if (paymentId != null) {
                    setPaymentId(paymentId)
                    feesVisibleLiveData.value = true
                } else {
                    updateCart()
                }
            }
            else -> {
                feesVisibleLiveData.value = true
            }
        }
    }

    fun createPaymentsClient(activity: Activity): PaymentsClient {
        // Always targets the production wallet environment.
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    fun refreshPayState() {
        // A null balance counts as zero, so it shows the add-card prompt rather than the cash
        // option.
        val balance = balanceLive.value
        if (balance != null && balance > 0.0) {
            isCashLive.value = true
        } else {
            showAddCardLive.value = true
        }
    }

    fun buildPaymentDataRequest2(publicKey: String): JSONObject? {
        return try {
            // This writes into the same apiVersionJson instance as getPaymentDataRequest. The
            // returned object therefore carries transaction and merchant info for both callers
            // until they are overwritten.
            val request = apiVersionJson
            val methods = JSONArray().apply { put(buildPaymentDataRequest(publicKey)) }
            request.put("allowedPaymentMethods", methods)
            request.put("transactionInfo", buildEstimatedPriceJson())
            request.put("merchantInfo", estimatedPriceJson)
            request.put("shippingAddressRequired", false)
            request
        } catch (e: JSONException) {
            null
        }
    }

    fun resetCheckoutState() {
        // The pending transaction and coupon are always cleared. Used balance, item quantities and
        // comments are reset, and the cart refreshed, only when a positive balance exists.
        pendingTransactionId = null
        couponName = null
        val balance = balanceLive.value
        if (balance != null && balance > 0.0) {
            baseApplication.setUsedBalance(0.0)
            baseApplication.itemQuantities.clear()
            baseApplication.itemComments.clear()
            updateCart(true)
        }
    }

    fun getNoteLive(): LiveData<String> {
        return cartNameLiveData
    }

    fun placeOrderPayment() {
        // An active coupon takes priority. Totals are recomputed locally and no basket request is
        // sent. With no coupon and no client, nothing happens.
        if (isCouponActive()) {
            isLoading.value = true
            refreshTotals()
            setButtonEnabled()
            totalLiveData.value = currentTotal()
            amountLiveData.value = getPayableTotal()
        } else if (client != null) {
            val cartPayload = _cartRepositoryV3.buildBasketRequest(
                client = client!!,
                addressJson = baseApplication.selectedAddress,
                paymentType = paymentMethod,
                paymentAmount = if (isStoredCardPayment()) getPaymentAmountLive().value else null,
                amount = if (isOnlinePaymentSelected()) amount else null,
                forceRefresh = false
            )
            // A null payload skips the basket update silently, so no response handler runs.
            cartPayload?.let {
                _cartRepositoryV3.updateBasket(it, CheckoutViewModel::class.java.simpleName) { result ->
                    handleCartResponse(this, result)
                }
            }
        }
    }

    fun getDiscountLive(): LiveData<Double> {
        return deliveryFee
    }

    fun updateCart(isOnlyUpdate: Boolean = false, temporaryTransactionId: String? = null, isOnline: Boolean? = null) {
        loadingLive.value = true
        // Scheduling info is used only for scheduled orders. It is round-tripped through its
        // string form to get a Gson JsonObject for the repository.
        val addressJson: JsonObject? = if (isScheduledOrder()) {
            baseApplication.scheduleInfo?.let { JsonParser.parseString(it.toString()).asJsonObject }
        } else {
            null
        }
        _cartRepositoryV3.getPaymentMethods(
            userUniqueID = client?.userUniqueID,
            total = currentTotal(),
            addressJson = addressJson,
            tag = CheckoutViewModel::class.java.simpleName
        ) { result ->
            handlePaymentMethodsResponse(this, isOnlyUpdate, temporaryTransactionId, result)
        }
    }

    fun handleOrderResult(orderCODE: String?, orderID: String?, orderCanceled: Boolean) {
        // Amounts are reset first, so later steps see cleared totals.
        resetAmounts()
        if (!orderCanceled) {
            trackOrderPlaced(orderCODE, orderID, null)
        }
        // A pending promotion becomes the applied one once the order completes. The pending slot
        // is then emptied so it is not applied twice.
        if (baseApplication.pendingPromotion != null) {
            baseApplication.setAppliedPromotion(baseApplication.pendingPromotion)
            baseApplication.setPendingPromotion(null)
        }

        // Prescription documents are refetched before clearCart runs.
        if (baseApplication.getDocuments(client?.userUniqueID) != null) {
            baseApplication.getDocuments(client?.userUniqueID)?.forEach { document ->
                if (document.itemType == AppConfig.ITEM_TYPE_PRESCRIPTION.typeName) {
                    document.objectId?.let { objectId -> fetchUserDocument(objectId) }
                }
            }
        }

        baseApplication.clearCart()
        baseApplication.pendingCheckout = null
        baseApplication.setInstantOrderSubmitted(true)
        baseApplication.setShoppingListSubmitted(false)
        isCouponApplied = false

        if (!orderCanceled) {
            submitOrder(orderID)
            baseApplication.logOrderEvent("instantOrder", orderID, "submitOrder")
        }
        // A canceled order goes to canceledOrderLive, and any other result to orderCodeLiveData.
        // Exactly one of them is set per call.
        if (orderCanceled) {
            canceledOrderLive.value = orderID
        } else {
            orderCodeLiveData.value = orderID
        }
        // Pending state is cleared only after a successful order, so a canceled one keeps it.
        if (!orderCanceled) {
            clearPendingState()
        }
    }

    fun setDeclinedData(orderID: String?, flowType: SubmitFlowType) {
        // A null order id is ignored, so observers never receive declined data without an id.
        if (orderID == null) return
        declinedDataLiveData.value = PaymentDeclinedData(orderID, flowType)
    }

    fun getTaxLive(): LiveData<Double> {
        return discountAmountLiveData
    }

    fun handleScheduledOrderResult(orderCODE: String?, orderID: String?, orderCanceled: Boolean) {
        // Editing or adding items to a scheduled order neither submits nor tracks the order again.
        // Those steps run only for new, non-canceled scheduled orders.
        if (orderSummary?.orderType != OrderType.TYPE_EDIT_SCHEDULED &&
            orderSummary?.orderType != OrderType.TYPE_ADD_ITEM_SCHEDULED
        ) {
            if (!orderCanceled) {
                submitOrder(orderID)
                trackOrderPlaced(orderCODE, orderID, baseApplication.scheduleInfo.getInt("schedulingType"))
            }
        }
        // Cleanup below runs for every type and for canceled results alike.
        resetAmounts()
        baseApplication.setUsedBalance(0.0)
        baseApplication.setItemNotes(HashMap())
        baseApplication.setItemReplacements(HashMap())

        if (baseApplication.getDocuments(client?.userUniqueID) != null) {
            baseApplication.getDocuments(client?.userUniqueID)?.forEach { document ->
                if (document.itemType == AppConfig.ITEM_TYPE_PRESCRIPTION.typeName) {
                    document.objectId?.let { objectId -> fetchUserDocument(objectId) }
                }
            }
        }

        baseApplication.setInstantOrderSubmitted(false)
        baseApplication.setShoppingListSubmitted(true)
        baseApplication.clearCart()

        if (!orderCanceled) {
            baseApplication.logOrderEvent("shoppingList", orderID, "submitOrder")
        }

        // The name and modified flag are reset only when a name was set.
        if (baseApplication.shoppingListName != "") {
            baseApplication.setShoppingListName("")
            baseApplication.setShoppingListModified(false)
        }

        // A canceled list goes to canceledShoppingListLive, and any other result to
        // messageLiveData.
        if (orderCanceled) {
            canceledShoppingListLive.value = orderID
        } else {
            messageLiveData.value = orderID
        }
    }

    fun refreshCheckoutState() {
        // Analytics are sent only for a known client, but cart properties are built either way.
        client?.let { currentClient ->
            AnalyticsLegacy.trackCheckoutViewed(
                baseApplication,
                currentClient,
                _cartRepositoryV3.getCartProducts(),
                currentTotal(),
                getDeliveryAddress(),
                orderSummary?.orderType,
                _cartRepositoryV3.getSelectedStores(currentClient),
                paymentMethod
            )
        }
        buildCartProperties()
    }
    /**
     * rawValue gives the fixed integer for each flow: 0 for an order, 1 for a shopping list.
     */
    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

}

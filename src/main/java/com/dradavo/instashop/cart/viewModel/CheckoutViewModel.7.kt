package com.dradavo.instashop.cart.viewModel

import android.app.Application
import android.text.Spannable
import androidx.lifecycle.B_2
import androidx.lifecycle.b_2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.parseJson
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CustomOptionsFragment
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.OrderRepository
import handlers.MessageHandler
import network.BasketResponse
import network.SubmitOrderRequest
import network.TipAmount
import options.CheckoutOption
import options.OptionsMapper
import org.json.JSONArray
import remote.AddressResult
import remote.OrderResponse
import remote.PaymentMethods

// Order submission: the request builders for placing an order or a shopping list, and the
// handlers for cart, address and network results.
class CheckoutViewModel(private val application: Application) : b_2(application) {

    /**
     * Pairs an order id with the flow that produced it.
     */
    data class PaymentDeclinedData(val orderID: String, val flowType: SubmitFlowType)

    /**
     * rawValue gives each flow a fixed integer, 0 or 1.
     */
    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }


    private lateinit var baseApplication: BaseApplication
    private lateinit var deliveryDetailsLiveData: B_2<Pair<Boolean, DeliveryDetails?>>
    private lateinit var isLoading: B_2<Boolean>
    private var orderSummary: OrderSummaryModel? = null
    private var client: Client? = null
    private var paymentMethod: String? = null
    private lateinit var expectedDeliveryText: B_2<Spannable>
    private lateinit var errorMessage: B_2<String>
    private var couponName: String? = null
    private var timeParts: Array<String>? = null
    private var dateParts: Array<String>? = null
    private var pendingOrderId: String? = null
    private val currencyDigits: Int = 0
    private lateinit var _cartRepositoryV3: CartRepository
    private var messageHandler: MessageHandler? = null
    private var selectedOption: CheckoutOption? = null
    private var tipAmount: Double = 0.0
    private var paymentMethods: PaymentMethods? = null
    private var flowerOrder: FlowerOrderModel? = null
    private lateinit var totalLiveData: B_2<Double>
    private var selectedCardId: String? = null
    private lateinit var checkoutRepository: CustomOptionsFragment
    private lateinit var orderRepository2: OrderRepository
    private lateinit var errorLiveData: B_2<String>
    private var cartItems: List<CheckoutOption>? = null
    private lateinit var allowedCardNetworks: JSONArray


    private fun onCartResult(
        model: CheckoutViewModel,
        orderID: String?,
        flowType: SubmitFlowType,
        result: CartRepository.BasketResult
    ) {
        // Failure and validation results are ignored here, and no loading or error state is
        // touched.
        when (result) {
            is CartRepository.BasketResult.FailureResult -> Unit
            is CartRepository.BasketResult.ErrorResult -> {
                // The id is stored so the next submit request resends it.
                model.pendingOrderId = orderID
                model.messageHandler?.showError(result.message())
                model.errorLiveData.p(result.message())
                model.isLoading.p(true)
            }


            is CartRepository.BasketResult.SuccessResult -> {
                val basketResponse = result.data() as BasketResponse?
                val basket = basketResponse?.basket()
                val basketList = basket?.status()
                // Only status code 201 counts as success. Any other code, or a missing basket or
                // status, falls through to show the returned message.
                val success = basketList?.code() == 201
                if (success) {
                    model.routeToFlow(orderID, flowType)
                    return
                }
                val msg = basketList?.message()
                model.pendingOrderId = orderID
                model.messageHandler?.showError(msg)
                model.errorLiveData.p(msg)
                model.isLoading.p(true)
            }
            is CartRepository.BasketResult.ValidationErrorResult -> Unit
        }
    }


    private fun onNetworkResult(
        model: CheckoutViewModel,
        orderID: String?,
        flowType: SubmitFlowType,
        result: NetworkResource.ProductLoadResult
    ) {
        when (result) {
            is NetworkResource.ProductLoadResult.Error -> {
                model.pendingOrderId = orderID
                model.messageHandler?.showError(result.message())
                model.errorLiveData.p(result.message())
                model.isLoading.p(true)
            }
            is NetworkResource.ProductLoadResult.Success -> {
                val response = result.data() as OrderResponse
                model.handleOrderFailure(response, orderID, flowType)
            }
            else -> {
                model.pendingOrderId = orderID
                model.isLoading.p(true)
            }
        }
    }

    private fun onCartItemsLoaded(
        model: CheckoutViewModel,
        selectedItemId: String?,
        result: AddressResult
    ) {
        when (result) {
            is AddressResult.Success -> {
                // A null or empty list clears the selection and leaves an empty, non-null list
                // before totals are recomputed.
                val items = result.data() as List<*>?
                if (items.isNullOrEmpty()) {
                    model.selectedOption = null
                    model.cartItems = emptyList()
                    model.refreshTotals()
                    return
                }
                // An explicitly passed id takes precedence over the currently selected option.
                val itemId = selectedItemId ?: model.selectedOption?.id()
                model.cartItems = OptionsMapper.map(
                    model.baseApplication,
                    items,
                    model.client?.clientId(),
                    itemId
                )
                // This becomes null when the mapper flags no option as selected.
                model.selectedOption = model.cartItems?.firstOrNull { it.isSelected() }
                model.refreshTotals()
            }
            is AddressResult.Failure -> model.refreshTotals()
        }
    }

    /**
     * Builds the request for a normal order from the current client, cart, summary, payment choice
     * and delivery target. Nothing is sent here.
     */
    private fun buildSubmitOrderRequest(): SubmitOrderRequest {
        val request = SubmitOrderRequest()
        client?.userId()?.let { request.setUserId(it) }
        _cartRepositoryV3.cartId()?.let { request.setCartId(it) }
        client?.clientReference()?.takeIf { it.isNotEmpty() }?.let { request.setClientReference(it) }
        // This is null on a first attempt. After a cart or network error it holds the order id
        // stored by the result handlers, so a retry reuses that id.
        request.setOrderId(pendingOrderId)
        selectedOption?.id()?.takeIf { it.isNotEmpty() }?.let { request.setSelectedOptionId(it) }
        request.setProducts(_cartRepositoryV3.products())
        val cartTotalJson = _cartRepositoryV3.basketJson(false)
        val cartJsonArray = cartJson()
        // A missing total is treated as 0.0.
        val cartTotalValue = observeTotal().f() ?: 0.0
        val floorTotal = isStoredCardPayment()
        if (floorTotal) {
            // A positive observed total is sent as the delivery tip. Otherwise the summary's
            // existing delivery tip is resent only when hasDeliveryNotes() is true.
            if (cartTotalValue > 0.0) {
                request.setDeliveryTip(TipAmount(client?.currency(), cartTotalValue))
            } else if (hasDeliveryNotes()) {
                request.setDeliveryTip(
                    TipAmount(
                        client?.currency(),
                        orderSummary?.deliveryTip()?.amount()
                    )
                )
            }
        }
        if (isOnlinePaymentSelected()) {
            // Same pattern for the service tip: a positive local amount wins, otherwise the
            // summary's service tip is resent only when a discount applies.
            if (tipAmount > 0.0) {
                request.setServiceTip(TipAmount(client?.currency(), tipAmount))
            } else if (hasDiscountApplied()) {
                request.setServiceTip(TipAmount(client?.currency(), orderSummary?.serviceTip()?.amount()))
            }
        }
        orderSummary?.invoice()?.let { invoiceData ->
            val invoiceItems = invoiceData.items()
            // Invoice data is attached only when the invoice is enabled and has at least one item.
            if (invoiceData.isEnabled() == true && !invoiceItems.isNullOrEmpty()) {
                val json = Gson().toJson(invoiceDataMap())
                request.setInvoiceData(parseJson(json))
            }
        }
        request.setPaymentMethod(paymentMethod)
        if (paymentMethod == "googlePay") {
            request.setGooglePayData(
                JsonObject().also { obj ->
                    obj.addProperty("type", "GOOGLE_PAY")
                })
            // The request already carries the raw method, so it is overwritten here. The field
            // itself still reads "googlePay", so the edenred, tabby and card checks below still
            // see the original choice.
            request.setPaymentMethod("creditCard")
        }
        if (paymentMethod == "edenred") {
            request.setPaymentProvider(
                JsonObject().also { obj ->
                    obj.addProperty("type", "EDENRED")
                })
            request.setPaymentMethod("creditCard")
        }
        if (paymentMethod == "tabby") {
            request.setPaymentProvider(
                JsonObject().apply {
                    addProperty("type", "TABBY")
                    // The mode is looked up with the original key ("tabby"), because paymentMethod
                    // itself is never reassigned. It is added only when the matching option has a
                    // configured mode.
                    paymentMethods?.options()?.find { it.key() == paymentMethod }?.config()?.mode()
                        ?.let { mode ->
                            addProperty("mode", mode)
                        }
                }
            )
            request.setPaymentMethod("creditCard")
        }
        if (paymentMethod == "b2bWallet") {
            request.setB2bWallet(messageHandler?.walletData())
        }
        if (isCreditCard()) {
            // Without an explicitly chosen card, the application's default card is used.
            request.setCardId(selectedCardId ?: baseApplication.defaultCard().id())
        }
        request.setClientId(client?.clientId())
        request.setDeviceId(LoginRepository(baseApplication).deviceId())
        // The slot id is sent as its string form.
        orderSummary?.slotId()?.let { request.setSlotId(it.toString()) }
        val cartContext = baseApplication.applicationContext
        val cartWrapperJson = _cartRepositoryV3.wrapperData(cartContext)
        val productUtilsNormal = _cartRepositoryV3.normalProducts(cartWrapperJson)
        val mixedProductIds = _cartRepositoryV3.mixedProducts(cartWrapperJson)
        val flowerData = flowerOrder
        // The first matching branch wins. A flower order's own delivery details beat the app's
        // selected address. A recipient is sent only when neither of those is present and no
        // address is selected, in which case no address id is set.
        when {
            client?.supportsFlowerOrders() == true && flowerData?.deliveryDetails() != null -> {
                val normalProduct = flowerData.deliveryDetails()
                request.setAddressId(normalProduct?.addressId())
            }
            baseApplication.selectedAddressId() != "" -> {
                request.setAddressId(baseApplication.deliveryDetails()?.addressId())
            }
            client?.supportsFlowerOrders() == true && flowerData?.recipient() != null -> {
                request.setRecipient(buildRecipientOrderDetails())
            }
            else -> {
                request.setAddressId(baseApplication.defaultDeliveryDetails()?.addressId())
            }
        }
        val orderType = orderSummary?.orderType()
        // Prescriptions are sent only for the two prescription order types, and only when the
        // client has stored files.
        if (orderType == OrderType.TYPE_REQUIRE_PRESCRIPTION || orderType == OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION) {
            val files = baseApplication.prescriptions(client?.clientId())
            if (files?.isNotEmpty() == true) {
                request.setPrescriptions(baseApplication.prescriptionIds(client?.clientId()))
            }
        }
        request.setLanguage(baseApplication.languageCode())
        request.setOrderData(cartTotalJson)
        request.setCart(cartJsonArray)
        request.setAppVersion(baseApplication.appVersion())
        request.setNormalProducts(productUtilsNormal)
        request.setMixedProducts(mixedProductIds)
        // Promotion ids are sent only when the summary lists at least one promotion.
        if (orderSummary?.promotions()?.isNotEmpty() == true) {
            request.setPromotions(orderSummary?.promotionIds())
        }
        val linkedOrderId = _cartRepositoryV3.linkedOrder()?.details()?.orderId()
        request.setLinkedOrderId(linkedOrderId)
        return request

    }

    /**
     * Builds the shopping-list request. It fills its address and client from the application
     * without null checks, and it records the split time and date parts on this model as a side
     * effect.
     */
    private fun buildSubmitShoppingListRequest(): SubmitOrderRequest {
        val request = SubmitOrderRequest()
        request.setPaymentMethod(paymentMethod)
        if (paymentMethod == "googlePay") {
            request.setGooglePayData(
                JsonObject().also { obj ->
                    obj.addProperty("type", "GOOGLE_PAY")
                })
            request.setPaymentMethod("creditCard")
        }
        if (paymentMethod == "edenred") {
            request.setPaymentProvider(
                JsonObject().also { obj ->
                    obj.addProperty("type", "EDENRED")
                })
            request.setPaymentMethod("creditCard")
        }
        if (isCreditCard()) {
            // Unlike the order flow, no default card is used here. Without a selected card, no
            // card id is sent.
            selectedCardId?.let { request.setCardId(it) }
        }
        request.setClientId(baseApplication.currentClient().clientId())
        request.setDeviceId(LoginRepository(baseApplication).deviceId())
        request.setAddressId(baseApplication.deliveryDetails().addressId())
        orderSummary?.slotId()?.let { request.setSlotId(it.toString()) }
        // The !! throws when the summary, its cleaning details or their time is null. For example,
        // "10:30" becomes ["10", "30"].
        timeParts = orderSummary?.cleaningDetails()?.time()?.let { Regex(":").split(it, 0) }?.toTypedArray()!!
        // The chosen date is split on single spaces. Consecutive spaces yield empty parts.
        dateParts = Regex(" ").split(baseApplication.choosenDate, 0).toTypedArray()
        // The details string must parse to a JSON object; an array, a primitive or invalid JSON
        // throws here.
        request.setOrderData(JsonParser.parseString(orderSummary?.cleaningDetails()?.details()).asJsonObject)
        request.setCleaningOptions(
            JsonParser.parseString(
                baseApplication.cleaningOptions().toString()
            ).asJsonObject
        )
        request.setOrderDetails(buildOrderRequest())
        request.setAppVersion(baseApplication.appVersion())
        return request
    }


}

package com.dradavo.instashop.cart.viewModel

import adapter.CartListItem
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.data.TippingItemModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.parsePrice
import com.dradavo.instashop.extensions.toCartItems
import com.dradavo.instashop.extensions.toJsonObject
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CheckoutRepository
import com.dradavo.instashop.repositories.DeliveryRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.PaymentRepository
import com.dradavo.instashop.utils.NativeLibrary
import com.dradavo.instashop.utils.PreferencesHelper
import handlers.MessageHandler
import order.RecipientOrderDetails
import order.SenderDetails
import order.SubmitOrderParameters
import org.json.JSONObject
import payment.PaymentContext
import payment.PaymentMethodsResponse
import payment.SubmitOrderResponse
import pricing.PriceFormatter

class CheckoutViewModel(private val application: Application) : AndroidViewModel(application) {

    private var country: Country? = null
    private var paymentContext: PaymentContext? = null
    private var client: Client? = null
    private var orderFailed: Boolean = false
    private var isOrderInProgress: Boolean = false
    private var settingsEnabled: Boolean = false
    private var settingsCount: Int? = null
    private var paymentMethodsConfig: PaymentMethodsResponse? = null
    private var pendingOrderId: String? = null
    private var selectedCardId: String? = null
    private lateinit var _cartRepositoryV3: CartRepository
    private var submitOrderParameters: SubmitOrderParameters? = null
    private var flowerOrder: FlowerOrderModel? = null
    private var messageHandler: MessageHandler? = null
    private var paymentMethod: String? = null
    private var tippingItem: TippingItemModel? = null
    private val loginRepository: LoginRepository
    private val priceFormatter: PriceFormatter
    private var lastClientUpdate: Long? = null
    private val baseApplication: BaseApplication
    private val checkoutRepository: CheckoutRepository
    private val deliveryRepository: DeliveryRepository
    private val paymentRepository: PaymentRepository
    private val currencyDigits: Int
    private var orderSummary: OrderSummaryModel? = null
    private var enabledPaymentTypes: Array<String>? = null
    private val _subtotal: MutableLiveData<Double>
    private var cartItems: List<CartListItem.Product>? = null
    private val _grandTotal: MutableLiveData<Double>
    private val _isLoading: MutableLiveData<Boolean>
    private val _loadingFinished: MutableLiveData<Boolean>
    private val _errorLiveData: MutableLiveData<CartRepository.BasketResult.FailureResult<*>>
    private val _networkError: MutableLiveData<Boolean>
    private val _orderCanceled: MutableLiveData<Boolean>
    private val _couponApplied: MutableLiveData<Boolean>
    private val _cartEmptyLiveData: MutableLiveData<Boolean>
    private val _couponError: MutableLiveData<String>
    private val _locationErrorLive: MutableLiveData<NavigationData>
    private val _outOfStockOrFullfillmentError: MutableLiveData<NavigationData>
    private val _orderReadyEvent: MutableLiveData<String>
    private val orderEventData: JSONObject
    private val paymentEventData: JSONObject
    private val _orderSuccessNavigation: MutableLiveData<String>

    // Handles the response of a regular order submission.
    private fun onSubmitOrderResult(
        submitOrderParameters: SubmitOrderParameters,
        result: CartRepository.BasketResult<SubmitOrderResponse>
    ) {
        // Each branch ends the loading state except ValidationErrorResult when neither emptyCart
        // nor cartChanged is true; in that case _loadingFinished is left untouched.
        when (result) {
            is CartRepository.BasketResult.ErrorResult -> {
                result.error
                _networkError.value = true
                _loadingFinished.value = true
            }

            is CartRepository.BasketResult.ValidationErrorResult -> {
                val validation = result.validation
                if (validation?.emptyCart == true) {
                    _cartEmptyLiveData.value = true
                    _loadingFinished.value = true
                }
                // Both flags are checked independently, so if both are true the later write wins
                // and _cartEmptyLiveData ends as false.
                if (validation?.cartChanged == true) {
                    _cartEmptyLiveData.value = false
                    _loadingFinished.value = true
                }
            }

            is CartRepository.BasketResult.FailureResult -> {
                _errorLiveData.value = result
                _loadingFinished.value = true
                // orderFailed is set only for FailureResult; network and validation errors leave
                // it unchanged.
                orderFailed = true
            }

            is CartRepository.BasketResult.SuccessResult -> {
                this.submitOrderParameters = submitOrderParameters
                // A missing settings block keeps the previous values rather than clearing them, so
                // earlier settings survive a response without one.
                settingsEnabled = result.data?.settings?.enabled ?: settingsEnabled
                settingsCount = result.data?.settings?.count ?: settingsCount
                val authData = result.data?.authData
                val paymentRedirect = result.data?.paymentRedirect
                val redirectUrl = result.data?.redirectUrl
                val orderErrorStatus = result.data?.errorStatus

                // The promo code is consumed by the placed order.
                val currentClient = client
                // The client is saved only when a non-empty promo code was actually cleared, so a
                // success without a promo code does not write the client.
                if (currentClient != null) {
                    val promoCode = currentClient.promoCode
                    if (!promoCode.isNullOrEmpty()) {
                        client?.promoCode = null
                        baseApplication.saveClient(client, lastClientUpdate)
                    }
                }

                when {
                    // Order matters: authData takes precedence over a payment redirect, which
                    // takes precedence over a location redirect, then an error status; only a
                    // response with none of them is treated as a completed order.
                    authData != null -> {
                        handleAuthData2(
                            authData,
                            result.data!!.orderId,
                            SubmitFlowType.FLOW_FOR_SUBMIT_ORDER
                        )
                    }

                    paymentRedirect != null -> {
                        pendingOrderId =
                            result.data!!.orderId
                        messageHandler?.openUrl(
                            result.data!!.paymentRedirect.url
                        )
                        // The redirect URL is both opened through messageHandler and posted as an
                        // event; when messageHandler is null only the event fires.
                        _orderReadyEvent.value =
                            result.data!!.paymentRedirect.url
                        _loadingFinished.value = true
                    }

                    // The location and error-status branches do not set _loadingFinished, so the
                    // observer of these events is responsible for ending the loading state.
                    redirectUrl != null -> {
                        _locationErrorLive.value =
                            NavigationData(
                                redirectUrl,
                                result.data?.orderInfo?.orderId,
                                SubmitFlowType.FLOW_FOR_SUBMIT_ORDER
                            )
                    }

                    orderErrorStatus != null -> {
                        _outOfStockOrFullfillmentError.value =
                            NavigationData(
                                orderErrorStatus,
                                result.data?.orderInfo?.orderId,
                                SubmitFlowType.FLOW_FOR_SUBMIT_ORDER
                            )
                    }

                    else -> {
                        handleSubmitOrderResult(
                            result.data?.orderInfo?.orderCode,
                            result.data?.orderInfo?.orderId,
                            false
                        )
                    }
                }
            }
        }
    }

    private fun submitShoppingListOrder() {
        // Cleared up front so a stale value from an earlier attempt cannot survive; it is stored
        // again only on success.
        submitOrderParameters = null

        val isEditFlow =
            orderSummary?.orderType == OrderType.TYPE_EDIT_SCHEDULED || orderSummary?.orderType == OrderType.TYPE_ADD_ITEM_SCHEDULED
        val submitOrderParameters = buildSubmitOrderRequest()


        client?.orderId?.let { orderId ->
            submitOrderParameters.orderId = orderId
        }
        // toInt truncates the fraction, so a tip of 4.9 is sent as 4.
        val tipAmount =
            orderSummary?.tipAmount
                ?.toInt()
        // When the summary has no tip the field is left as built by buildSubmitOrderRequest;
        // otherwise a tip is sent only for a positive amount with cash payment, and is nulled in
        // every other case.
        if (tipAmount != null) {
            if (tipAmount > 0 && paymentMethod == "cash") {
                submitOrderParameters.tipAmount = tipAmount
            } else {
                submitOrderParameters.tipAmount = null
            }
        }

        val jsonObject = baseApplication.buildScheduleJson()
        // The order amount overrides any "price" already present in the schedule JSON.
        orderSummary?.amount?.value?.let { shopId ->
            jsonObject.put("price", shopId.toDouble())
        }
        // The org.json object is round-tripped through its string form to obtain a Gson JsonObject
        // for the request.
        submitOrderParameters.schedule =
            JsonParser.parseString(jsonObject.toString()).asJsonObject
        val templateName: String

        // Edit and add-item flows reuse the existing order id and never attach a donation; a
        // donation is added only to a new shopping list with a positive donation amount and a
        // known client.
        if (isEditFlow) {
            submitOrderParameters.editedOrderId = baseApplication.editedOrderId
            templateName = "editShoppingList"
        } else {

            if (baseApplication.donationAmount > 0.0) {
                client?.let { submitOrderParameters.donation = _cartRepositoryV3.createDonation(it) }
            }

            templateName = "submitShoppingList"
        }
        // The analytics event is skipped when there is no client, but the order is still
        // submitted.
        client?.let { sendOrderEvent(templateName, submitOrderParameters, it) }


        _cartRepositoryV3.submitShoppingList(isEditFlow, submitOrderParameters, "javaClass") { result ->
            when (result) {
                is CartRepository.BasketResult.SuccessResult -> {
                    this.submitOrderParameters = submitOrderParameters
                    val authData = result.data?.authData
                    val paymentRedirect = result.data?.paymentRedirect
                    val redirectUrl = result.data?.redirectUrl
                    val orderErrorStatus = result.data?.errorStatus
                    when {
                        authData != null -> {
                            handleAuthData2(
                                authData,
                                result.data!!.orderId,
                                SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST
                            )
                        }

                        paymentRedirect != null -> {
                            pendingOrderId =
                                result.data!!.orderId
                            messageHandler?.openUrl(
                                result.data!!.paymentRedirect.url
                            )
                            _orderReadyEvent.value =
                                result.data!!.paymentRedirect.url
                            _loadingFinished.value = true
                        }

                        redirectUrl != null -> {
                            _locationErrorLive.value =
                                NavigationData(
                                    redirectUrl,
                                    result.data?.orderInfo?.orderId,
                                    SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST
                                )
                        }

                        orderErrorStatus != null -> {
                            _outOfStockOrFullfillmentError.value =
                                NavigationData(
                                    orderErrorStatus,
                                    result.data?.orderInfo?.orderId,
                                    SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST
                                )
                        }

                        else -> {
                            handleOrderResult(
                                result.data?.orderInfo?.orderCode,
                                result.data?.orderInfo?.orderId,
                                false
                            )
                        }
                    }
                }

                is CartRepository.BasketResult.FailureResult -> {
                    _errorLiveData.value = result
                    _loadingFinished.value = true
                    // A failed edit drops the app out of editing and add-item mode, so the next
                    // checkout is treated as a new order.
                    if (isEditFlow) {
                        baseApplication.editedOrderId = ""
                        baseApplication.isEditingOrder =
                            false
                        baseApplication.isAddingItems =
                            false
                    }
                    // Posted twice with the same value; observers may receive the failure twice.
                    _errorLiveData.value = result
                }

                is CartRepository.BasketResult.ErrorResult -> {
                    _networkError.value = true
                    _loadingFinished.value = true
                }

                is CartRepository.BasketResult.ValidationErrorResult -> {

                    // Unlike onSubmitOrderResult, this branch never sets _loadingFinished.
                    result.validation?.emptyCart?.let { value ->
                        if (value == true) {
                            _cartEmptyLiveData.value = true
                        }
                    }


                    result.validation?.cartChanged?.let { value ->
                        if (value == true) {
                            _cartEmptyLiveData.value = false
                        }
                    }
                }
            }

        }

    }

    private fun getUserDocument(objectId: String) {
        _isLoading.value = true
        // Falls back to NativeLibrary.b() when no server URL is stored.
        val baseUrl = PreferencesHelper.getPreferences(
            "MY_SERVER_SETTINGS",
            baseApplication.applicationContext
        )
            .getString("serverUrl", NativeLibrary.b())
        val path = "/api/userDocument/$objectId"
        val getUserEndpoint = baseUrl?.replace("/parse", path)
        deliveryRepository.fetchDocument(getUserEndpoint, "javaClass") { result ->
            when (result) {
                is DeliveryRepository.Result.Success -> {

                }
                else -> {

                }
            }
        }
    }

    private fun getDeliveryAddress(): String? {
        // Precedence: flower-shop delivery details, then the edited order's details when
        // editedOrderId is non-empty, then the app's current delivery details.
        return if (client != null && client!!.isFlowerShop && flowerOrder?.deliveryDetails != null) {
            flowerOrder?.deliveryDetails?.fullAddress
        } else if (baseApplication.editedOrderId != "") {
            baseApplication.editedOrderDeliveryDetails?.fullAddress
        } else {
            baseApplication.deliveryDetails?.fullAddress
        }
    }

    private fun getRecipientDetails(): RecipientOrderDetails {
        val recipientOrderDetails = RecipientOrderDetails()
        var recipient = RecipientDetails()
        var sender = SenderDetails()
        val recipientDetails = flowerOrder?.recipientDetails
        // Without flower recipient details the recipient stays empty and the sender has no
        // message, but the sender's contact fields are still filled from the current user.
        if (recipientDetails != null) {

            recipient.lastName = recipientDetails.lastName
            recipient.firstName = recipientDetails.firstName
            recipient.phoneNumber = recipientDetails.phoneNumber
            recipient.email = recipientDetails.email
            sender.message = recipientDetails.message

        }

        sender.email = LoginRepository(baseApplication).getCurrentUser()?.email

        // The phone number comes from the "phoneNumber" key of the user's userData JSON; it is
        // null when the user, the data or the key is missing.
        val result = LoginRepository(baseApplication).getCurrentUser()?.userData
        val objectResult = if (result != null) {
            result.toJsonObject()
        } else {
            null
        }
        sender.phoneNumber = objectResult?.get("phoneNumber")?.asString

        sender.name = LoginRepository(baseApplication).getCurrentUser()?.username

        recipientOrderDetails.recipient = recipient
        recipientOrderDetails.sender = sender

        return recipientOrderDetails
    }

    /**
     * Clears all discounts held on the application and the client so totals are recalculated from
     * zero.
     */
    private fun resetAmounts() {
        baseApplication.discountAmount = 0.0
        baseApplication.productDiscounts = hashMapOf()
        baseApplication.categoryDiscounts = hashMapOf()
        client?.couponDiscount = 0.0
        client?.creditDiscount = 0.0
    }


    private fun updatePaymentMethods() {
        paymentMethodsConfig?.paymentMethods?.forEach {
            if (it.name == "googlePay") {
                // Only the "googlePay" entry is toggled; other methods keep their disabled state
                // from the server config.
                it.disabled = !isGooglePayAvailable()
            }
        }
    }

    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

    private fun getConvertedCartItems(): List<CartListItem.Product> {
        val cartEntries = _cartRepositoryV3.cartEntries
        // Defaults to "AED" when the client or its currency code is missing.
        val currencyCode = client?.currencyCode ?: "AED"
        return cartEntries.toCartItems(currencyCode, currencyDigits, baseApplication)
            .map { entry ->
                if (entry is CartListItem.Product) {
                    // Each product price is parsed and re-formatted with priceFormatter;
                    // non-product entries pass through unchanged.
                    entry.copy(price = priceFormatter.format(parsePrice(entry.price)))
                } else {
                    entry
                }
            }
    }


    private fun getTotalAmount(): Double {
        // Missing values count as zero, e.g. a subtotal of 50.0 with no payment total gives 50.0.
        val total = getSubtotalLiveData().value ?: 0.0
        val calculatedAmount = updatePaymentTotal().value ?: 0.0
        val totalAmount = total + calculatedAmount

        return totalAmount
    }
    data class PaymentDeclinedData(val orderID: String, val flowType: SubmitFlowType)

}

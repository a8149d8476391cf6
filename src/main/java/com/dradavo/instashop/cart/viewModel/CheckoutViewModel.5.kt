package com.dradavo.instashop.cart.viewModel

import messaging.MessageHandler
import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.DonationTipAmountItemModel
import com.dradavo.instashop.cart.data.DonationTippingItemModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.TippingItemModel
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CartRepository.BasketResult
import com.dradavo.instashop.repositories.CustomOptionsFragment
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrderRepository
import wishlist.WishlistRepository
import kotlinx.coroutines.runBlocking
import api.CartResponse
import api.DonationTipsData
import api.OrderResponse
import api.PaymentMethod
import api.PaymentMethodsResponse
import api.SubmitOrderResponse

class CheckoutViewModel(private val application: Application) : ViewModel() {


    private val installationRepository = LoginRepository()
    private val analytics = WishlistRepository()
    private val baseApplication = application as BaseApplication
    private val checkoutRepository = CustomOptionsFragment()
    private val orderRepository = OrderRepository()

    private var orderType: String? = null
    private var paymentMethod: String? = null
    private var dynamicFeeMinCharge: Double? = null
    private var dynamicFeeMin: Double? = null
    private var orderSummary: OrderSummaryModel? = null
    private var amountDue: Double? = null
    private var paymentMethods: PaymentMethodsResponse? = null
    /**
     * This must be assigned before any cart response is handled. A successful response writes its
     * payload to it first, and access before assignment throws.
     */
    private lateinit var _cartRepositoryV3: CartRepository
    private var country: Country? = null
    private var expectedDeliveryTimestamp: Long? = null

    /**
     * The flow type lets a declined payment be retried through the same submit path it came from.
     */
    data class PaymentDeclinedData(val orderID: String, val flowType: SubmitFlowType)
    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

    private var tippingItem: TippingItemModel? = null
    private var isPaymentCheckPending = false
    private var selectedCardId: String? = null
    private var tipAmount = 0.0
    private var lastPaymentMethod: PaymentMethod? = null


    private var messageHandler: MessageHandler? = null
    private var pendingOrderId: String? = null
    private var pendingTransactionId: String? = null
    private var isAuthorized = false

    private val totalLiveData = MutableLiveData<Double?>()
    private val amountLiveData = MutableLiveData<Double?>()
    private val discountAmount = MutableLiveData<Double?>()
    private val extraFeeLiveData= MutableLiveData<Double?>()
    private val appliedCampaign = MutableLiveData<Campaign?>()
    private val expectedDeliveryText = MutableLiveData<Spannable?>()
    private val deliveryFeeLiveData= MutableLiveData<Double?>()
    private val deliveryFee= MutableLiveData<Double?>()
    private val smallOrderFeeLiveData = MutableLiveData<Double?>()
    private val cartDiscount: MutableLiveData<Double?> = MutableLiveData()

    private val discountAmountLiveData = MutableLiveData<Double?>()
    private val isLoading = MutableLiveData<Boolean?>()
    private val errorResource = MutableLiveData<BasketResult.FailureResult<*>?>()
    private val cashEnabledLive = MutableLiveData<Boolean?>()
    private val errorMessage = MutableLiveData<String?>()
    private val cartEmptyLiveData = MutableLiveData<Boolean?>()
    private val alertLive = MutableLiveData<Boolean?>()
    private val declinedLiveData = MutableLiveData<AuthDataEvent?>()
    private val errorLiveData = MutableLiveData<String?>()
    private val cartNameLiveData = MutableLiveData<String?>()


    private fun handleCartResponse(networkResource: BasketResult<*>) {

        when (networkResource) {
            is BasketResult.SuccessResult<*> -> {

                val data = networkResource.data as CartResponse?

                data?.payload?.let { payload ->
                    _cartRepositoryV3.setCartPayload(payload)
                }

                val cartDetails = data?.payload?.details

                // When the cart allows cash, only the cash flag is set and payments are refreshed.
                // Discounts, campaign, fees, delivery text and totals are not updated for this
                // response.
                if (cartDetails?.isCashEnabled == true) {
                    cashEnabledLive.value = true
                    refreshCheckoutPayments()
                    return
                }

                // In every branch where details exist, cartDiscount receives the delivery fee (0.0
                // when null). The discount amount is published only when strictly positive and is
                // cleared otherwise. With no details at all, only the discount amount is cleared.
                cartDetails?.discount?.let { discount ->
                    if (discount > 0) {
                        cartDiscount.value = cartDetails.deliveryFee ?: 0.0
                        discountAmountLiveData.value = discount
                    } else {
                        cartDiscount.value = cartDetails.deliveryFee ?: 0.0
                        discountAmountLiveData.value = null
                    }
                } ?: cartDetails?.let { cartDiscount.value = cartDetails.deliveryFee ?: 0.0
                    discountAmountLiveData.value = null } ?: run {
                        discountAmountLiveData.value = null
                }


                // An empty campaign list gives null, the same as no campaign, so any previously
                // applied campaign is cleared.
                val campaign = (networkResource.data as CartResponse?)
                    ?.payload
                    ?.campaigns
                    ?.takeIf { it.isNotEmpty() }
                    ?.firstOrNull { it.isEligible == true && it.discount != null }
                appliedCampaign.value = campaign

                (networkResource.data as CartResponse?)?.payload?.expectedDelivery?.let { response ->
                    response.fees?.let {
                        deliveryFee.value= it.deliveryFee
                        smallOrderFeeLiveData.value= it.smallOrderFee
                        deliveryFeeLiveData.value= it.dynamicFee


                        val feeConfig = it.feeConfig
                        feeConfig?.dynamicFee?.let {
                            dynamicFeeMinCharge= it.minCharge
                            dynamicFeeMin = it.maxCharge
                            amountDue= it.percentage
                        }
                    }
                }


                (networkResource.data as CartResponse?)?.payload?.expectedDelivery?.let { expectedDelivery ->

                    if (expectedDelivery.isAvailable == true) {
                        // Delivery text is only replaced when delivery is available and the text
                        // is non-empty. Otherwise the previous value stays in place.
                        expectedDelivery.text?.let { rawText ->

                            if (rawText.isNotEmpty()) {

                                val colorizedSpannable =
                                    colorizeSuffix(rawText, rawText)

                                expectedDeliveryText.value =
                                    SpannableString.valueOf(colorizedSpannable)
                            }
                        }
                    }
                }
                // The amount and total are computed after payload, discount and fee fields are
                // stored, because the calculations run on those values.
                amountLiveData.value = calculateAmount()
                totalLiveData.value = getTotal()

                refreshTotals()

                refreshCheckoutPayments()

            }

            else -> {
                isLoading.value = true
            }
        }
    }

    private fun handleOrderFailure(
        orderResponse: OrderResponse?,
        orderID: String,
        flowType: SubmitFlowType
    ) {

        val errorCode = orderResponse?.result?.error?.code

        // Error code 201 finishes the order through the result handler matching the flow type,
        // with an empty first argument and false, rather than surfacing a message; the method
        // returns here so no error text is published.
        if (errorCode == 201) {
            when (flowType) {
                SubmitFlowType.FLOW_FOR_SUBMIT_ORDER ->
                    handleOrderResult("", orderID, false)

                SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST ->
                    handleScheduledOrderResult("", orderID, false)
            }

            isLoading.value = true
            return
        }

        // Error code 104 logs both the error message and the failure message, but only the failure
        // message is shown and published.
        if (errorCode == 104) {

            val userMessage = orderResponse?.result?.error?.message
            val serverMessage = orderResponse?.result?.failure?.message

            Ek.a_2.a.q("hello").a("userMessage: $userMessage, failedMessage: $serverMessage")

            // The order ID is kept in every failure branch that shows a message, so a later step
            // can act on the same order.
            pendingOrderId = orderID

            messageHandler?.showMessage(serverMessage)
            errorLiveData.value = serverMessage
            isLoading.value = true
            return
        }

        val failedMessage = orderResponse?.result?.failure?.message

        Ek.a_2.a.q("hello").a("failedMessage: $failedMessage")

        pendingOrderId = orderID

        messageHandler?.showMessage(failedMessage)
        errorLiveData.value = failedMessage
        isLoading.value =  true
    }


    private fun buildDonationTippingItem(donationTipsData: DonationTipsData, currencyCode: String): DonationTippingItemModel {

        val options = mutableListOf<DonationTipAmountItemModel>()

        val defaultTip = orderSummary?.tip?.amount

        val componentTipAmount = donationTipsData.amounts
        if (componentTipAmount != null) {
            for (amount in componentTipAmount) {
                val value = amount.toDouble()
                val amountText = formatCurrency(value, currencyCode)
                // When the user has set a tip, an option is selected only if its value exactly
                // equals that tip. Otherwise the summary's default tip decides. Values are
                // compared as doubles, so 5 from the list matches a tip of 5.0.
                val isSelected =  if (tipAmount > 0.0) value == tipAmount
                else defaultTip == value
                options.add(
                    DonationTipAmountItemModel(
                        title = amountText,
                        selected = isSelected,
                        value = value
                    )
                )
            }
        }

        var customTitle = null as String?
        val isCustomSelected: Boolean
        // A custom tip counts as selected only when a positive tip matches none of the preset
        // options. For example, a tip of 7.5 with presets 5, 10 and 15 marks the custom option and
        // titles it with the formatted 7.5.
        if (tipAmount > 0.0) {
            val presetSelected = options.firstOrNull { it.selected }
            if (presetSelected == null) {
                isCustomSelected = true
                customTitle = formatCurrency(tipAmount, currencyCode)
            } else {
                isCustomSelected = false
            }
        } else {
            isCustomSelected = false
        }

        // The custom option is always appended last, even when the donation data lists no amounts.
        options.add(
            DonationTipAmountItemModel(
                title = baseApplication.getLocalizedString("custom_tip_btnTitle"),
                selected = isCustomSelected,
                isCustom = true,
                customAmount = if (isCustomSelected) customTitle else null
            )
        )

        return DonationTippingItemModel(
            title = donationTipsData.title,
            subtitle = donationTipsData.subtitle,
            image = donationTipsData.image,
            options = donationTipsData.amounts,
            customRange = donationTipsData.customRange,
            amounts = options,
            isDisabled = isDonationDisabled()
        )
    }


    private fun handlePaymentMethodsResponse(
        shouldAutoSelect: Boolean,
        paymentMethodType: String?,
        result: BasketResult<*>
    ) {

        when (result) {

            is BasketResult.SuccessResult<*> -> {

                val response = result.data as PaymentMethodsResponse?

                paymentMethods = response

                // Without auto-select, having no credit cards raises the alert and stops. When
                // cards exist, the no-cards dialog is shown and processing continues.
                if (!shouldAutoSelect) {

                    val hasCreditCards = response?.methods
                        ?.filter { it.type == "creditCard" }
                        .orEmpty()

                    if (hasCreditCards.isEmpty()) {

                        isLoading.value = true

                        alertLive.value = true

                        return
                    }

                    baseApplication.showNoCardsDialog(baseApplication.applicationContext)

                } else if (response != null) {

                    val methods = response.methods

                    if (methods != null) {

                        val defaultMethod = methods.firstOrNull { it.isDefault == true }
                        lastPaymentMethod = defaultMethod

                        // The payment type is taken from the default method, or else from the
                        // first selected one, only when no message handler is attached. With
                        // neither available, an error is published and processing stops.
                        if (messageHandler == null) {
                            paymentMethod = if (defaultMethod != null) {
                                defaultMethod.type
                            } else {
                                val fallbackMethod = methods.firstOrNull { it.isSelected == true }
                                if (fallbackMethod == null) {
                                    errorMessage.value = "unknown_error_message"
                                    isLoading.value = true
                                    return
                                }
                                fallbackMethod.type
                            }
                        }
                    }
                }

                // Only methods flagged as selected count. An empty or null list stops processing
                // before any selection or order step runs.
                val availableMethods =
                    paymentMethods?.methods?.filter { it.isSelected == true }.orEmpty()

                if (availableMethods.isEmpty()) {

                    errorMessage.value = "No payment method available"

                    isLoading.value = true

                    return
                }

                selectedCardId = paymentMethodType


                // Any non-empty card ID forces the credit card method, overriding the type chosen
                // above.
                if (!paymentMethodType.isNullOrEmpty()) {
                    paymentMethod = "creditCard"
                }

                // Order matters here: selection, then the method list, then order payment, then
                // checkout. Checkout relies on the state the earlier calls have set.
                updateSelectedPaymentMethod()

                updatePaymentMethods()

                placeOrderPayment()

                // Checkout is triggered only on the manual path. A credit card payment with no
                // card ID publishes an error instead.
                if (!shouldAutoSelect) {

                    if (paymentMethod == "creditCard") {

                        if (selectedCardId.isNullOrEmpty()) {
                            errorMessage.value = "Oops error error error"

                        } else {
                            onCheckoutClicked()
                        }

                    } else {
                        onCheckoutClicked()
                    }
                }
            }

            is BasketResult.FailureResult<*> -> {

                isLoading.value = true
                errorResource.value = result
            }

            is BasketResult.ErrorResult -> {
                isLoading.value = true
                errorMessage.value = result.message
            }

            else -> {

                cartEmptyLiveData.value = true
                isLoading.value =  true

            }
        }
    }
    private fun handleAuthData(
        authData: SubmitOrderResponse.AuthResponse?,
        orderID: String,
        flowType: SubmitFlowType
    ) {

        val url = authData?.url

        // A URL means the order needs a further authorization step, so an event carrying the URL,
        // order ID and flow type is emitted. Without a URL, the response message is shown as an
        // error.
        if (url != null) {

            declinedLiveData.setValue(
                AuthDataEvent(
                    url,
                    orderID,
                    flowType
                )
            )

        } else {

            pendingOrderId = orderID

            messageHandler?.showMessage(authData?.message)

            errorLiveData.value =  authData?.message

            isLoading.value =true
        }
    }


    // Blocks the caller until the cart has been reloaded, then recomputes the totals.
    private fun refreshCart() {
        // runBlocking blocks the calling thread until the suspend refresh returns. Totals are
        // recomputed only after the reload, so they reflect the new cart.
        runBlocking {
            _cartRepositoryV3.refreshCartSuspend()
            refreshTotals()
        }
    }
    private fun refreshTotals() {
        discountAmount.value = getTotalAmount()
        // Payments are not refreshed again here. Callers that need it, such as the cart handler,
        // call refreshCheckoutPayments themselves.
        refreshPaymentState(shouldRefreshPaymentsAfter = false)
    }

}

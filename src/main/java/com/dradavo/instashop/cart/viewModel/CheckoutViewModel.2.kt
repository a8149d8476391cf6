package com.dradavo.instashop.cart.viewModel

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.InvoiceItemModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.extensions.PriceUtils
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.kotlin_models.InvoiceData
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CustomOptionsFragment
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrderRepository
import com.dradavo.instashop.repositories.PaymentRepository
import com.dradavo.instashop.utils.AppUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject
import pricing.CheckoutSettings
import requests.CleaningDetails
import requests.OrderDateDetails
import summary.AddressItemFactory
import summary.OrderTotalSummary
import wishlist.WishlistRepository

class CheckoutViewModel(application: Application) : AndroidViewModel(application) {

    enum class SubmitFlowType(
        private val rawValue: Int
    ) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1);

        fun getRawValue(): Int {
            return rawValue
        }
    }

    private var country: Country? = null
    private var checkoutSettings: CheckoutSettings? = null
    private var client: Client? = null
    private var isOrderReady: Boolean = false
    private var isAuthorized: Boolean = false
    private var isCouponApplied: Boolean = false
    private var installmentCount: Int? = null
    private var customTipAmount: Double = 0.0
    private var tipAmount: Double = 0.0
    private var amount: Double = 0.0
    private var dynamicFeeMin: Double? = null
    private var dynamicFeeMinCharge: Double? = null
    private var amountDue: Double? = null
    private lateinit var _cartRepositoryV3: CartRepository
    private var paymentMethod: String? = null
    private val application: Application
    private val analytics: WishlistRepository
    private var deliveryTimestamp: Long? = null
    private val baseApplication: BaseApplication
    private val orderRepository: OrderRepository
    private val checkoutRepository: CustomOptionsFragment
    private val orderRepository2: PaymentRepository
    private val currencyDigits: Int = 0
    private var orderSummary: OrderSummaryModel? = null

    // Hour and minute of the selected slot
    private var timeParts: Array<String> = emptyArray()

    // Day, month and year of the selected slot
    private var dateParts: Array<String> = emptyArray()

    // LiveData
    private val totalLiveData = MutableLiveData<Double>()
    private val amountLiveData = MutableLiveData<Double>()
    private val discountAmount = MutableLiveData<Double>()
    private val extraFeeLiveData = MutableLiveData<Double>()
    private val appliedCampaign = MutableLiveData<Campaign>()

    // Order Summary LiveData
    private val expectedDeliveryText = MutableLiveData<Spannable>()
    private val deliveryFeeLiveData = MutableLiveData<Double>()
    private val deliveryFee = MutableLiveData<Double>()
    private val smallOrderFeeLiveData = MutableLiveData<Double>()
    private val cartDiscount = MutableLiveData<Double>()
    private val discountAmountLiveData = MutableLiveData<Double>()
    private val amountLiveData2 = MutableLiveData<AmountModel>()
    private val amountModelLiveData = MutableLiveData<AmountModel>()
    private val showAddCardLive = MutableLiveData<Boolean>()
    private val orderCodeLiveData = MutableLiveData<String>()
    private val messageLiveData = MutableLiveData<String>()
    private val declinedDataLiveData = MutableLiveData<PaymentDeclinedData>()
    private val errorLiveData = MutableLiveData<String>()
    private val googlePayPublicKey = MutableLiveData<String>()

    init {
        this.application = application
        this.baseApplication = application.applicationContext as BaseApplication
        analytics = WishlistRepository(baseApplication)
        orderRepository = OrderRepository(application)
        checkoutRepository = CustomOptionsFragment()
        orderRepository2 = PaymentRepository(baseApplication)
        _cartRepositoryV3 = CartRepository(application)
        installmentCount = 1
        dynamicFeeMinCharge = 0.0
        amountDue = 0.0
    }

    private fun getHourlyFeeText(): String? {
        val hourlyFee: Double? = if (orderSummary?.amount?.amount != null) {
            if (orderSummary?.hours?.value?.toInt() != null) {
                // The hourly fee is the total amount divided by the booked hours, so 300.0 over 3
                // hours gives 100.0; with zero hours the division yields Infinity rather than
                // null.
                orderSummary?.amount?.amount!! / orderSummary?.hours?.value!!.toInt()
            } else {
                null
            }
        } else {
            null
        }
        if (hourlyFee == null) {
            return null
        }
        val currencyDecimals = LoginRepository(baseApplication).getAppConfig()?.currencyDecimals
        val formattedFee = AppUtils.formatPrice(
            hourlyFee,
            orderSummary?.amount?.currency,
            currencyDecimals!!,
            baseApplication
        )
        val hourlyFeeText = baseApplication.getTransForThisKey("hourly_fee")
        // The translation must contain the %hourly_fee% placeholder, and the result is wrapped in
        // parentheses.
        return "(" + hourlyFeeText.replace("%hourly_fee%", formattedFee) + ")"
    }

    private fun calculateExpectedDelivery() {
        // Cleaning orders have no delivery to estimate, so no request is sent.
        if (orderSummary?.type == OrderType.TYPE_CLEANING) {
            return
        }
        val location = Location(
            baseApplication.getSelectedLocation().latitude,
            baseApplication.getSelectedLocation().longitude
        )
        _cartRepositoryV3.calculateExpectedDelivery(
            getApplication<Application>(),
            location,
            client?.getObjectId(),
            calculateGrandTotal(),
            CheckoutViewModel::class.java.simpleName
        ) { networkResource -> handleExpectedDeliveryResult(networkResource) }
    }

    private fun isTipSupported(): Boolean {
        if (checkoutSettings == null) {
            return false
        }
        // Tipping is offered only for these online methods, and only once checkout settings have
        // loaded.
        return paymentMethod == "creditCard" ||
                paymentMethod == "payOnline" ||
                paymentMethod == "addNewCreditCard" ||
                paymentMethod == "googlePay" ||
                paymentMethod == "b2bWallet" ||
                paymentMethod == "tabby"
    }

    // Applies the fees of the expected delivery response, or falls back to the order summary amount
    private fun handleExpectedDeliveryResult(networkResource: CartRepository.Resource<*>) {
        if (networkResource is CartRepository.Resource.Success<*>) {
            // A success result with null data skips the fee branch and falls through to the
            // summary amount.
            val response = networkResource.data as CalculateExpectedDeliveryResponse?
            val fees = response?.fees
            if (fees != null) {
                // Missing fee values are shown as 0.0 here, unlike in applyCartPricing, which
                // posts them as they come.
                deliveryFee.p(fees.deliveryFee ?: 0.0)
                smallOrderFeeLiveData.p(fees.smallOrderFee ?: 0.0)
                deliveryFeeLiveData.p(fees.serviceFee ?: 0.0)
                amountModelLiveData.p(AmountModel(computeTotal(), orderSummary?.amount?.currency))
                amountLiveData2.p(AmountModel(calculateGrandTotal(), orderSummary?.amount?.currency))
                // After live fees are applied, the fallback totals and refreshes below are
                // skipped.
                return
            }
        }
        // This point is reached on failure, or when the response carries no fees.
        amountLiveData2.p(orderSummary?.amount)
        amountLiveData.p(calculateGrandTotal())
        totalLiveData.p(calculatePayableTotal())
        refreshTotals()
        refreshPaymentState()
    }

    private fun isStoredCardPayment(): Boolean {
        val isStoredInstrument =
            paymentMethod == "creditCard" ||
                    paymentMethod == "payOnline" ||
                    paymentMethod == "addNewCreditCard" ||
                    paymentMethod == "googlePay" ||
                    paymentMethod == "b2bWallet" ||
                    paymentMethod == "tabby"
        // The card discount needs both client eligibility and one of the same online methods that
        // allow tips.
        return client?.isCardDiscountEligible() == true && isStoredInstrument
    }

    private fun formatFee(feeAmount: Double?): String? {
        // Zero, negative and null fees return null, so those rows stay hidden in the summary.
        if (feeAmount != null && feeAmount > 0.0) {
            val formattedFee = AppUtils.formatPrice(
                PriceUtils.round(feeAmount, currencyDigits),
                client?.getCurrency(),
                currencyDigits,
                baseApplication
            )
            return colorizeSuffix(SpannableString.valueOf(formattedFee).toString(), formattedFee).toString()
        }
        return null
    }

    private fun buildSummary(): OrderTotalSummary {
        val extra = extraFeeLiveData.value ?: 0.0
        // An overridden subtotal takes precedence over the computed cart subtotal.
        val baseTotal = _cartRepositoryV3.getOverriddenSubtotal() ?: _cartRepositoryV3.getSubtotal()
        val tip = tipAmount
        val deliveryTimeText = _cartRepositoryV3.getDeliveryTimeText()
        val serviceFee = calculateServiceFee()
        val formattedBaseTotal = if (baseTotal > 0.0) formatFee(baseTotal) else null
        val formattedServiceFee = if (serviceFee > 0.0) formatFee(serviceFee) else null
        val formattedDelivery = deliveryFeeLive().value?.let { formatFee(it) }
        val formattedSubtotal = subtotalLiveData().value?.let { formatFee(it) }
        val formattedDynamicFee = dynamicFeeLive().value?.let { formatFee(it) }
        val formattedExpectedDelivery = priceBreakdown().value?.let { it.toString() }
        val formattedExtraFee = if (extra > 0.0) formatAmountWithDefaultCurrency(extra) else null
        val formattedTipAmount = if (tip > 0.0) formatAmountWithDefaultCurrency(tip) else null

        val shoppingItems = _cartRepositoryV3.getCharges()
        val items = AddressItemFactory.buildItems(shoppingItems, client?.getCurrency(), baseApplication)

        return OrderTotalSummary(
            formattedBaseTotal,
            formattedServiceFee,
            formattedDelivery,
            formattedSubtotal,
            formattedDynamicFee,
            formattedExpectedDelivery,
            deliveryTimeText,
            formattedExtraFee,
            formattedTipAmount,
            items
        )
    }

    private fun computeTotal(): Double {
        var _newtotl = totalLive().value?.plus(discountTotal())
        // A discount larger than the total is clamped to zero, so it can never make the base
        // negative.
        if (_newtotl != null && _newtotl < 0.0) {
            _newtotl = 0.0
        }
        val extra = extraFeeLiveData.value ?: 0.0
        // When no total has been posted yet, only total(), extra fees and the tip are summed.
        return (if (_newtotl != null) _newtotl + total() else total()) + extra + tipAmount
    }

    private fun isCardDiscountApplicable(): Boolean {
        // A scheduled order that can no longer be edited never receives the card discount, whether
        // items are being added or the order is being edited.
        if (orderSummary?.type == OrderType.TYPE_ADD_ITEM_SCHEDULED && !isScheduledOrderEditable()) {
            return false
        }
        if (orderSummary?.type == OrderType.TYPE_EDIT_SCHEDULED && !isScheduledOrderEditable()) {
            return false
        }
        return isStoredCardPayment()
    }

    private fun applyCartPricing() {
        // An order being edited or topped up ignores cart pricing and asks for a fresh delivery
        // estimate.
        if (isEditingOrder()) {
            calculateExpectedDelivery()
            return
        }
        val cartPricing = _cartRepositoryV3.getCartPricing()
        if (cartPricing == null) {
            calculateExpectedDelivery()
            return
        }
        val discountInfo = cartPricing.discountInfo
        val discountValue = discountInfo?.discountAmount
        // The discount is shown only when it is positive; otherwise both values are cleared to
        // null so stale discounts disappear.
        if (discountInfo != null && discountValue != null && discountValue > 0.0) {
            cartDiscount.p(discountInfo.cartDiscount ?: 0.0)
            discountAmountLiveData.p(discountValue)
        } else {
            cartDiscount.p(null)
            discountAmountLiveData.p(null)
        }
        val campaigns = cartPricing.campaigns
        // Only the first campaign that is eligible and has a discount is applied.
        appliedCampaign.p(campaigns?.firstOrNull { it.isEligible == true && it.discount != null })
        val fees = cartPricing.expectedDelivery?.fees
        if (fees != null) {
            deliveryFee.p(fees.deliveryFee)
            smallOrderFeeLiveData.p(fees.smallOrderFee)
            deliveryFeeLiveData.p(fees.serviceFee)
            val dynamicFee = fees.feeConfig?.dynamicFee
            // The dynamic fee limits stay unchanged when the response has no dynamic fee.
            if (dynamicFee != null) {
                dynamicFeeMin = dynamicFee.minimum
                dynamicFeeMinCharge = dynamicFee.minimumCharge
                amountDue = dynamicFee.maximum
            }
        }
        val expectedDelivery = cartPricing.expectedDelivery
        // The delivery message is posted only when the server asks for it and it is not empty; an
        // earlier message otherwise stays in place.
        if (expectedDelivery != null && expectedDelivery.showMessage == true) {
            val message = expectedDelivery.message
            if (!message.isNullOrEmpty()) {
                expectedDeliveryText.p(SpannableString.valueOf(colorizeSuffix(message, message)))
            }
        }
        // Totals are recomputed after fees and discounts are posted, since they read those values.
        amountLiveData.p(calculateGrandTotal())
        totalLiveData.p(calculatePayableTotal())
        discountAmount.p(calculateServiceFee())
    }

    private fun buildDateDetails(): OrderDateDetails {
        val dateDetails = OrderDateDetails()
        dateDetails.label = "Date"
        dateDetails.value = buildOrderDate()
        return dateDetails
    }

    private fun buildInvoiceItem(
        invoiceData: InvoiceData?,
        invoiceDataMap: Map<String, String>,
        lastOrderWasInvoiced: Boolean?
    ): InvoiceItemModel {
        val invoiceEnabled = client?.getStatus()?.info?.invoiceEnabled
        val hasFormFields = invoiceData?.formFields?.isNotEmpty() == true
        // Invoice data is listed only when form fields exist; otherwise the item carries just the
        // enabled flag.
        if (invoiceData != null && invoiceData.formFields?.isNotEmpty() == true) {
            return InvoiceItemModel(
                invoiceEnabled == true && hasFormFields,
                lastOrderWasInvoiced,
                buildInvoiceDataList(invoiceData.formFields, invoiceDataMap)
            )
        }
        return InvoiceItemModel(invoiceEnabled == true && hasFormFields)
    }

    private fun isScheduledOrder(): Boolean {
        // Adding items to a scheduled order does not count as a scheduled order here.
        return listOf(OrderType.TYPE_SCHEDULED, OrderType.TYPE_EDIT_SCHEDULED).contains(orderSummary?.type)
    }

    @Throws(JSONException::class)
    private fun buildPaymentRequest(publicKey: String): JSONObject {
        val request = buildCardPaymentJson()
        // The gateway tokenization block is added to the base card payment JSON under this key.
        request.put("tokenizationSpecification", buildPaymentGatewayJson(publicKey))
        return request
    }

    private fun buildCleaningDetails(): CleaningDetails {
        val cleaningDetails = CleaningDetails()
        cleaningDetails.hours = orderSummary?.hours?.value?.toInt()
        cleaningDetails.cleaners = orderSummary?.cleaners?.value?.toInt()
        // parseBoolean gives false for null or for any text other than "true", ignoring case.
        cleaningDetails.withMaterials = java.lang.Boolean.parseBoolean(orderSummary?.cleaningMaterials?.value)
        return cleaningDetails
    }

    // Selected slot as an ISO-8601 timestamp in GMT
    private fun buildOrderDate(): String {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // dateParts is read as day at index 0, month at 1 and year at 2; fewer than three entries
        // throws, as does any part that is not a number.
        calendar.set(Calendar.YEAR, dateParts[2].toInt())
        // Calendar months count from zero, so a slot month of 3 becomes 2 for March.
        calendar.set(Calendar.MONTH, dateParts[1].toInt() - 1)
        calendar.set(Calendar.DAY_OF_MONTH, dateParts[0].toInt())
        // timeParts holds hour then minute on a 24-hour clock; an empty array throws here.
        calendar.set(Calendar.HOUR_OF_DAY, timeParts[0].toInt())
        calendar.set(Calendar.MINUTE, timeParts[1].toInt())
        // Milliseconds keep the current time's value, since only the seconds are cleared.
        calendar.set(Calendar.SECOND, 0)
        val time = calendar.time
        // The 'Z' suffix is only correct because the formatter's time zone is set to GMT on the
        // next line; local wall time is shifted, so 10:00 in GMT+4 is written as 06:00.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(time)
    }

    private fun isEditingOrder(): Boolean {
        // An order counts as being edited when the edited order has an id, or when items are being
        // added to an existing order.
        return baseApplication.getOrderBeingEdited()?.orderId != null || baseApplication.getOrderToAddItems() != null
    }

    private fun submitOrder() {
        val currentClient = client
        // Without a loaded client, no order is placed.
        if (currentClient != null) {
            val request = _cartRepositoryV3.buildOrderRequest(
                currentClient,
                baseApplication.getDeliveryAddress(),
                paymentMethod = paymentMethod,
                discountAmount = if (isStoredCardPayment()) discountLive().value else null,
                tipAmount = if (isTipSupported()) tipAmount else null,
                isShoppingList = false
            )
            // A null request means no order is placed and no callback runs.
            if (request != null) {
                _cartRepositoryV3.placeOrder(
                    request,
                    CheckoutViewModel::class.java.simpleName
                ) { networkResource -> handleSubmitOrderResult(networkResource) }
            }
        }
    }
}

package com.dradavo.instashop.cart.viewModel

import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.text.Spannable
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.DonationTippingItemModel
import com.dradavo.instashop.cart.data.InvoiceDataModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.data.TippingItemModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.kotlin_models.DeliveryInstructions
import com.dradavo.instashop.models.kotlin_models.FormFields
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.BaseRepository.ProductLoadResult
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CheckoutRepository
import com.dradavo.instashop.repositories.ClientRepository
import com.dradavo.instashop.repositories.CodeRepository
import com.dradavo.instashop.repositories.DeliveryRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrderRepository
import com.dradavo.instashop.repositories.OrderRepository2
import com.dradavo.instashop.utils.Analytics
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.launch
import Wd.ErrorAdapter
import Wd.PopUpState
import Yd.MessageHandler
import kg.SavedCard
import qg.AddressResult
import qg.CheckoutSettings
import qg.CouponResult
import qg.GooglePayKey
import qg.LastPaymentMethod
import qg.OrderResponse
import qg.PaymentOptions
import rg.PaymentConfig
import xf.WishlistRepository
import zk.OrderSubscription

class CheckoutViewModel(
    private val application: Application,
    private val loginRepository: LoginRepository,
    private val wishlistRepository: WishlistRepository
) : AndroidViewModel(application) {

    data class PaymentDeclinedData(val orderID: String, val flowType: FlowType)

    enum class FlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

    private var donationTipping: DonationTippingItemModel? = null
    private var isCouponApplied = false
    private var selectedCountry: Country? = null
    private var checkoutSettings: CheckoutSettings? = null
    private var deliveryInstructions: List<DeliveryInstructions>? = null
    private var client: Client? = null
    private var deliveryDetails: DeliveryDetails? = null
    private var isPaymentCheckPending = false
    private var onGooglePayInitFinish = false
    private var isDeliverySlotSelected = false
    private var selectedTipIndex: Int? = null
    private var dynamicFeeMax = 0.0
    private var dynamicFeeMin = 0.0
    private var customTipAmount = 0.0
    private var selectedCard: SavedCard? = null
    private var amountDue: Double? = null
    private var paymentOptions: PaymentOptions? = null
    private var walletBalance: Double? = null
    private var cashbackAmount: Double? = null
    private var paymentMethod: String? = null
    private var couponName: String? = null
    private var deliveryTime: String? = null
    private var cartRepository: CartRepository? = null
    private var orderSubscription: OrderSubscription<ApiResponse<OrderResponse>>? = null
    private var paymentConfig: PaymentConfig? = null
    private var pendingOrderId: String? = null
    private var flowerOrder: FlowerOrderModel? = null
    private var messageHandler: MessageHandler? = null
    private var deliveryNotes: String? = null
    private var lastPaymentMethod: LastPaymentMethod? = null
    private var tippingItem: TippingItemModel? = null

    /**
     * Starts at -1 rather than null, so checks for "no timestamp" must compare against -1 as well
     * as null.
     */
    private var deliveryTimestamp: Long? = -1L
    private val baseApplication: BaseApplication = application as BaseApplication
    private val orderRepository: OrderRepository = OrderRepository(baseApplication)
    private val checkoutRepository: CheckoutRepository = CheckoutRepository(baseApplication)
    private val deliveryRepository: DeliveryRepository = DeliveryRepository(baseApplication)
    private val couponRepository: CodeRepository = CodeRepository(baseApplication)
    private val clientRepository: ClientRepository = ClientRepository(baseApplication)
    private val orderRepository2: OrderRepository2 = OrderRepository2(baseApplication)
    /**
     * Read once at construction; a config change later in the session is not picked up, and a
     * missing config falls back to zero currency digits.
     */
    private val currencyDigits: Int = LoginRepository(baseApplication).getAppConfig()?.currencyDigits ?: 0
    private var orderSummary: OrderSummaryModel? = OrderSummaryModel()
    private var invoiceDataMap: MutableMap<String, String> = LinkedHashMap()
    private var dateParts: Array<String> = emptyArray()
    private var timeParts: Array<String> = emptyArray()
    private val balanceLive = MutableLiveData<Double>()
    private val discountAmountLiveData = MutableLiveData<Double>()
    private val cartDiscount = MutableLiveData<Double>()
    private var previousErrorLog: List<ErrorAdapter.ErrorItem> = ArrayList()
    private val deliveryFee = MutableLiveData<Double>()
    private val appliedCampaign = MutableLiveData<Campaign>()
    private val expectedDeliveryText = MutableLiveData<Spannable>()
    private val amountLiveData = MutableLiveData<Double>()
    private val amountLiveData2 = MutableLiveData<Double>()
    private val smallOrderFeeLiveData = MutableLiveData<Double>()
    private val itemCountLiveData = MutableLiveData<Int>()
    private val extraFeeLiveData = MutableLiveData<Double>()
    private val deliveryFeeLiveData = MutableLiveData<Double>()
    private val totalLiveData = MutableLiveData<Double>()
    private val deliveryFeeLive = MutableLiveData<Double>()
    private val checkoutTitle = MutableLiveData<String>()
    private val paymentLabel = MutableLiveData<String>()
    private val amountModelLiveData = MutableLiveData<AmountModel>()
    private val summaryAmountModelLiveData = MutableLiveData<AmountModel>()
    private val couponLabel = MutableLiveData<String>()
    private val authStatus = MutableLiveData<Pair<String, Boolean>>()
    private val showLoading = MutableLiveData<Boolean>()
    private val cashEnabledLive = MutableLiveData<Boolean>()
    private val isLoading = MutableLiveData<Boolean>()
    private val cartResultLive = MutableLiveData<CartRepository.CartResult.Success<*>>()
    private val alertLive = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String>()
    private val cartEmptyLiveData = MutableLiveData<Boolean>()
    private val feesVisibleLiveData = MutableLiveData<Boolean>()
    private val isCashLive = MutableLiveData<Boolean>()
    private val isAuthorized = MutableLiveData<Boolean>()
    private val showAddCardLive = MutableLiveData<Boolean>()
    private val cardSaveLive = MutableLiveData<Boolean>()
    private val errorLiveData2 = MutableLiveData<Boolean>()
    private val deliveryDetailsLiveData = MutableLiveData<Pair<Boolean, DeliveryDetails>>()
    private val errorMessageLive = MutableLiveData<String>()
    private val canceledOrderLive = MutableLiveData<String>()
    private val canceledShoppingListLive = MutableLiveData<String>()
    private val messageLive2 = MutableLiveData<String>()
    private val guId = MutableLiveData<String>()
    private val cardsLive = MutableLiveData<List<PopUpState>>()
    private val firstStateLive = MutableLiveData<ErrorState>()
    private val navigateToErrorLive = MutableLiveData<ErrorState>()
    private val errorStateLive = MutableLiveData<ErrorState>()
    private val declinedDataLiveData = MutableLiveData<PaymentDeclinedData>()
    private val errorLiveData = MutableLiveData<String>()
    private val googlePayPublicKey = MutableLiveData<String>()
    private var savedCards: List<SavedCard> = emptyList()

    init {
        // orderSummary is initialized to a non-null OrderSummaryModel just above, so this fallback
        // to TYPE_EDIT_SCHEDULED never runs while that initializer stays in place.
        if (orderSummary == null) {
            orderSummary = OrderSummaryModel(OrderType.TYPE_EDIT_SCHEDULED)
        }
    }

    /**
     * Google Pay request version 2.0, meant to be merged into the request objects built from this
     * view model.
     */
    private val apiVersionJson: JSONObject = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }
    private val allowedCardNetworks = LoginRepository(baseApplication).getPinConfig()?.cardNetworks
    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
    /**
     * client is still null when this initializer runs, since it is declared with null above, so
     * merchantName is always stored as null here.
     */
    private val estimatedPriceJson: JSONObject = JSONObject().put("merchantName", client?.name)
    private val messageLive = MutableLiveData<String>()

    /**
     * Tokenization spec for the payment gateway; the merchant id is passed in by the caller rather
     * than stored.
     */
    private fun buildPaymentGatewayJson(gatewayMerchantId: String): JSONObject {
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject(mapOf(
                "gateway" to "checkoutltd",
                "gatewayMerchantId" to gatewayMerchantId
            )))
        }
    }

    /**
     * Keeps insertion order so labels come back in the same order as the invoice list. Items with
     * a null label are skipped, and a repeated label keeps the last value.
     */
    private fun getInvoiceDataMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        orderSummary?.invoiceItem?.invoiceDataList?.forEach { item ->
            item.label?.let { map[it] = item.editTextValue }
        }
        return map
    }

    /**
     * Builds one entry per form field in field order, then copies in saved values by label. Saved
     * labels with no matching field are dropped; if two fields share a label only the first gets
     * the value.
     */
    private fun buildInvoiceDataList(
        formFields: ArrayList<FormFields>,
        existing: Map<String, String>?
    ): ArrayList<InvoiceDataModel> {
        val result = ArrayList<InvoiceDataModel>()
        formFields.forEach {
            result.add(InvoiceDataModel(it.label, it.localizedTitleKey, it.mandatory == true))
        }
        existing?.forEach { (label, value) ->
            result.find { it.label == label }?.editTextValue = value
        }
        return result
    }

    private fun hasDiscountApplied(): Boolean {
        return orderSummary?.discountInfo != null
    }

    private fun hasDeliveryNotes(): Boolean {
        return orderSummary?.deliveryNotes != null
    }

    private fun onAddCouponResult(
        couponViewModel: CheckoutViewModel,
        couponCode: String,
        result: ProductLoadResult<*>
    ) {
        // Every branch that ends the coupon attempt sets isLoading to true; observers treat that
        // value as the end of the request.
        when (result) {
            is ProductLoadResult.Success -> {
                // A null result shows a generic error and stops. A result with null data returns
                // silently and leaves the loading state unchanged.
                val couponResult = result.value as CouponResult?
                if (couponResult == null) {
                    couponViewModel.messageLive.value = "Error :("
                    couponViewModel.isLoading.value = true
                    return
                }
                val couponData = couponResult.data ?: return
                // Only the exact status "added" applies the coupon. Any other status is tracked
                // with its status and message joined as "status: message", and the message is
                // shown to the user.
                if (TextUtils.equals(couponData.status, "added")) {
                    couponViewModel.couponName = couponCode
                    couponViewModel.applyCoupon(couponCode)
                } else {
                    val session = LoginRepository(couponViewModel.baseApplication).getSession()
                    val token = session?.token
                    val client = couponViewModel.client
                    val phone = client?.phone
                    Analytics.trackCoupon(
                        couponViewModel.baseApplication,
                        couponCode,
                        null,
                        couponData.status + ": " + couponData.message,
                        token,
                        phone
                    )
                    couponViewModel.messageLive.value = couponData.message
                    couponViewModel.isLoading.value = true
                }
            }
            is ProductLoadResult.Error -> {
                couponViewModel.isLoading.value = true
                couponViewModel.messageLive.value = result.message
                // On a request error the cart is refreshed so totals match the server again.
                couponViewModel.refreshCart()
            }
            else -> {}
        }
    }

    private fun onGooglePayKeyResult(
        viewModel: CheckoutViewModel,
        result: AddressResult<*>
    ) {
        // Set before branching so both outcomes end the loading state.
        viewModel.isLoading.value = true
        when (result) {
            is AddressResult.Failure -> {
                val log = Ek.a_2.a.q("hello3")
                log.a("getGooglePayPublicKey Failure: " + result.error)
                viewModel.errorMessage.value = result.error
            }
            is AddressResult.Success -> {
                val log = Ek.a_2.a.q("hello3")
                log.a("getGooglePayPublicKey Success: " + result.value)
                val googlePayKey = result.value as GooglePayKey?
                viewModel.googlePayPublicKey.value = googlePayKey?.data?.publicKey
            }
        }
    }

    private fun fetchInvoiceCountry(
        invoiceDataMap: Map<String, String>? = null,
        lastOrderWasInvoiced: Boolean? = null
    ) {
        val isoCode = client?.country?.isoCode?.replace("\"", "")
        val countryName = client?.country?.countryName
        // The callback may arrive after the caller has moved on; the country is stored first so
        // the summary recalculation and payment refresh both see the resolved value.
        clientRepository.resolveCountry(countryName, isoCode) { country ->
            selectedCountry = country
            // Recalculate the order summary for the resolved country
            viewModelScope.launch {
                // Runs on viewModelScope, so the recalculation is cancelled if the view model is
                // cleared before the country resolves.
                orderSummary?.let { summary ->
                    summary.calculate(summary.orderType, country)
                    // Saved invoice values are only re-applied when a map was passed; with the
                    // default null the rebuilt summary keeps whatever invoice list it already had.
                    if (invoiceDataMap != null) {
                        summary.invoiceItem?.let { invoiceItem ->
                            invoiceItem.invoiceDataList = buildInvoiceDataList(
                                invoiceItem.formFieldsList as ArrayList<FormFields>,
                                invoiceDataMap
                            )
                        }
                    }
                    lastOrderWasInvoiced?.let { summary.setLastOrderWasInvoiced(it) }
                }
            }
            // Called outside the launched coroutine, so payments may refresh before the summary
            // recalculation has finished.
            refreshPayments()
        }
    }

    private fun onAuthorizeGooglePayResult(
        viewModel: CheckoutViewModel,
        result: AddressResult<*>
    ) {
        // Failure only reports the error. isAuthorized is set only on success and never reset to
        // false here.
        viewModel.isLoading.value = true
        when (result) {
            is AddressResult.Failure -> {
                val log = Ek.a_2.a.q("hello3")
                log.a("authorizeGooglePay Failure: " + result.error)
                viewModel.errorMessage.value = result.error
            }
            is AddressResult.Success -> viewModel.isAuthorized.value = true
        }
    }

    /**
     * Google Pay card method: allows PAN_ONLY and CRYPTOGRAM_3DS authentication and requires a
     * full billing address. allowedCardNetworks comes from the pin config and may be null.
     */
    private fun buildCardPaymentJson(): JSONObject {
        val cardPaymentJson = JSONObject()
        return cardPaymentJson.apply {
            put("type", "CARD")
            put("parameters", JSONObject().apply {
                put("allowedAuthMethods", allowedAuthMethods)
                put("allowedCardNetworks", allowedCardNetworks)
                put("billingAddressRequired", true)
                put("billingAddressParameters", JSONObject().apply {
                    put("format", "FULL")
                })
            })
        }
    }

    /**
     * Checks the GPS provider only; network-based location does not count as enabled.
     */
    private val isGpsEnabled: Boolean
        get() = (baseApplication.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )

    // Base amount scaled by the client's country, plus any positive amount from the live data
    private fun calculateAdditionalAmount(): Double {
        // The result stays 0 unless both a base amount and a client country are present.
        var total = 0.0
        val baseAmount = baseApplication.getAdditionalAmount()
        if (baseAmount != null) {
            val country = client?.country
            if (country != null) {
                // For example, a base of 5 with a multiplier of 1.5 gives 7.5.
                total = baseAmount.toDouble() * country.amountMultiplier
            }
        }
        val extraAmount = getAdditionalAmountLiveData().value
        // Zero or negative extra amounts are ignored, so this step can only add to the total.
        if (extraAmount != null && extraAmount > 0.0) {
            total += extraAmount
        }
        return total
    }

    private fun getOrderTypeTitle(): String {
        // A null order type passes a null key to the translation lookup.
        return baseApplication.getTransForThisKey(orderSummary?.orderType?.key)
    }
}

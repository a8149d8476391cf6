/*
 * Runs the checkout screen of a shop order. It loads the client, cart, pricing and payment methods
 * through CartRepository and the other repositories, and publishes amounts, fees, payment choices
 * and errors to the screen through LiveData. It submits orders or shopping lists and handles their
 * results. initialize must run first, because it picks the client and creates the lateinit
 * _cartRepositoryV3 that the pricing and submission methods read. Repository callbacks store their
 * results in shared fields such as paymentMethod, selectedCardId, tipAmount, pendingOrderId and
 * orderSummary, and the later request builders read those fields. A submission goes from
 * handleOrderType through a request builder and a repository call to a result handler. That
 * handler branches on auth data, a payment redirect, a redirect URL, an error status or plain
 * success, and success ends in handleOrderResult or handleScheduledOrderResult, which clear the
 * cart and publish the order id.
 */
package com.dradavo.instashop.cart.viewModel

import Wd.ErrorAdapter
import account.Session
import adapter.CartListItem
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentMethod
import apimodels.PaymentMethodsConfig
import appconfig.AppConfig
import cards.SavedCard
import cartitems.CartSection
import checkout.ServiceDetails
import checkoutapi.CheckoutResponse
import checkoutapi.CheckoutSettings
import checkoutapi.DonationTipsData
import checkoutapi.LastPaymentMethod
import checkoutapi.PaymentAuth
import checkoutapi.PaymentMethodsInfo
import checkoutapi.PriceResponse
import checkoutitems.CheckoutItem
import checkoutitems.CheckoutSectionsBuilder
import checkoutsections.CheckoutRow
import checkoutsections.CheckoutSection
import checkoutstates.PopUpState
import checkoutui.PromoBadge
import checkoutui.TipIcons
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.CheckoutPaymentItemModel
import com.dradavo.instashop.cart.data.DonationTipAmountItemModel
import com.dradavo.instashop.cart.data.DonationTippingItemModel
import com.dradavo.instashop.cart.data.InvoiceDataModel
import com.dradavo.instashop.cart.data.InvoiceItemModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.data.TipAmountItemModel
import com.dradavo.instashop.cart.data.TippingItemModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.PriceUtils
import com.dradavo.instashop.extensions.calculateDistance
import com.dradavo.instashop.extensions.orZero
import com.dradavo.instashop.extensions.parseJson
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.extensions.parsePrice
import com.dradavo.instashop.extensions.toCartItems
import com.dradavo.instashop.extensions.toJsonObject
import com.dradavo.instashop.extensions.withTimeOffset
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.kotlin_models.DeliveryInstructions
import com.dradavo.instashop.models.kotlin_models.FormFields
import com.dradavo.instashop.models.kotlin_models.InvoiceData
import com.dradavo.instashop.models.kotlin_models.SubmitOrderResponse
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.OrderHistoryResponse
import com.dradavo.instashop.repositories.AnalyticsRepository
import com.dradavo.instashop.repositories.BaseRepository.ProductLoadResult
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CartRepository.BasketResult
import com.dradavo.instashop.repositories.CheckoutDataRepository
import com.dradavo.instashop.repositories.CheckoutRepository
import com.dradavo.instashop.repositories.ClientRepository
import com.dradavo.instashop.repositories.CodeRepository
import com.dradavo.instashop.repositories.CouponRepository
import com.dradavo.instashop.repositories.CustomOptionsFragment
import com.dradavo.instashop.repositories.DeliveryAddressRepository
import com.dradavo.instashop.repositories.DeliveryRepository
import com.dradavo.instashop.repositories.DeliveryResource
import com.dradavo.instashop.repositories.InstapointsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.OrderPaymentRepository
import com.dradavo.instashop.repositories.OrderRepository
import com.dradavo.instashop.repositories.OrderRepository2
import com.dradavo.instashop.repositories.OrderStatusRepository
import com.dradavo.instashop.repositories.PaymentCardsRepository
import com.dradavo.instashop.repositories.PaymentRepository
import com.dradavo.instashop.takeAway.CarModel
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.AnalyticsHelper
import com.dradavo.instashop.utils.AnalyticsLegacy
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.utils.NativeLibrary
import com.dradavo.instashop.utils.PreferencesHelper
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.internal.LinkedTreeMap
import coupons.CouponItem
import coupons.CouponValidationResponse
import handlers.MessageHandler
import history.OrderHistoryStore
import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.LogManager
import network.BasketResponse
import network.OrderSubscription
import network.SubmitOrderRequest
import network.Subscription
import network.TipAmount
import options.CheckoutOption
import options.OptionsMapper
import order.RecipientOrderDetails
import order.SenderDetails
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentContext
import paymentitems.CheckoutPaymentItem
import payments.PaymentHandler
import payments.PaymentMethodItem
import payments.PaymentSummary
import pricing.PriceFormatter
import products.CartProductModel
import remote.PaymentMethods
import requests.CarDetails
import requests.CleaningDetails
import requests.OrderDateDetails
import requests.PaymentConfig
import responses.AddressResult
import responses.CartResponse
import responses.CouponResult
import responses.CouponsResponse
import responses.DeliveryCheckResponse
import responses.GooglePayKey
import responses.OrderResponse
import responses.PaymentMethodsResponse
import responses.PaymentOptions
import summary.AddressItemFactory
import summary.OrderTotalSummary
import timber.log.Timber
import wishlist.WishlistManager
import wishlist.WishlistRepository
import wishlistapi.WishlistRequest

/**
 * Order submission: the request builders for placing an order or a shopping list, and the
 * handlers for cart, address and network results.
 *
 * Members of CheckoutViewModel declared elsewhere in the class and used here:
 * fun refreshPaymentSelection(Boolean? = null)
 * private fun buildDonationTippingItem(donationTipsData: DonationTipsData, currencyCode: String): DonationTippingItemModel
 * private fun onNetworkResult(orderId: String?, flowType: SubmitFlowType, networkResource)
 * private fun onCartItemsLoaded(selectedCardId: String?, networkResource)
 * private fun buildTippingItems(country: Country): TippingItemModel
 * private fun computeGrandTotal(): Double
 * private fun handleInstapointsResult(shouldRefreshPaymentsAfter: Boolean, networkResource)
 * fun updateAmounts()
 * private fun updateInvoiceDetails(MutableMap<String, String?>? = null, Boolean? = null)
 */
class CheckoutViewModel(
    private val application: Application,
    private val loginRepository: LoginRepository,
    val wishlistRepository: WishlistRepository,
    private val wishlistManager: WishlistManager
) : AndroidViewModel(application) {

    /**
     * Only setDonationTipping sets this, and setOrderSummary hands it to each new summary, so it
     * outlives a change of summary.
     */
    private var donationTipping: DonationTippingItemModel? = null
    /**
     * submitOrder2 sends the coupon flag only while this is true, and handleOrderResult resets it
     * to false once an order is placed.
     */
    private var isCouponApplied = false
    private var selectedCountry: Country? = null
    /**
     * While this is null, isTipSupported returns false, so submitOrder sends no tip.
     */
    private var checkoutSettings: CheckoutSettings? = null
    /**
     * loadClientData fills this from the checkout data response, and refreshCheckoutPayments
     * passes it to CheckoutSectionsBuilder.
     */
    private var deliveryInstructions: List<DeliveryInstructions>? = null
    private var client: Client? = null
    private var deliveryDetails: DeliveryDetails? = null
    /**
     * setIsPaymentCheckPending sets this flag, and refreshCheckoutPayments forwards it to the
     * section builder.
     */
    private var isPaymentCheckPending = false
    private var onGooglePayInitFinish = false
    private var isDeliverySlotSelected = false
    private var selectedTipIndex: Int? = null
    private var dynamicFeeMax = 0.0
    private var dynamicFeeMin = 0.0
    /**
     * applyCustomTip changes this only for positive tips, so a custom tip of zero leaves the last
     * positive custom amount here.
     */
    private var customTipAmount = 0.0
    private var selectedCard: SavedCard? = null
    /**
     * The second init block sets this to 0.0. The dynamic fee config then overwrites it, and
     * getPendingTotal exposes it.
     */
    private var amountDue: Double? = null
    private var paymentOptions: PaymentOptions? = null
    private var walletBalance: Double? = null
    private var cashbackAmount: Double? = null
    /**
     * Key of the chosen payment method, such as "creditCard", "cash", "googlePay" or "payOnline".
     * The request builders branch on it, and setButtonEnabled overwrites it from
     * selectedPaymentItem.
     */
    private var paymentMethod: String? = null
    private var couponName: String? = null
    private var deliveryTime: String? = null
    private var cartRepository: CartRepository? = null
    /**
     * Non-null while a submitOrder2 request is in flight. submitOrder2 and onCheckoutClicked both
     * return early while it is set.
     */
    private var orderSubscription: OrderSubscription<ApiResponse<OrderResponse>>? = null
    private var paymentConfig: PaymentConfig? = null
    /**
     * Order id kept after a payment redirect or a failed payment step. buildSubmitOrderRequest
     * sends it as the order id, so the next submit refers to the same order.
     */
    private var pendingOrderId: String? = null
    private var flowerOrder: FlowerOrderModel? = null
    private var messageHandler: MessageHandler? = null
    private var deliveryNotes: String? = null
    private var lastPaymentMethod: LastPaymentMethod? = null
    private var tippingItem: TippingItemModel? = null

    /**
     * Stays -1 until setDeliveryTimestamp is called. initialize passes it to
     * baseApplication.getClient, and getScheduledTime returns it.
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
     * Read once at construction. Without an app config it is 0, so formatFee and formatCurrency
     * then format whole units only.
     */
    private val currencyDigits: Int = LoginRepository(baseApplication).getAppConfig()?.currencyDigits ?: 0
    internal var orderSummary: OrderSummaryModel? = OrderSummaryModel()
    /**
     * Label-to-value invoice entries. setOrderSummary clears the map and mergeInvoiceData rewrites
     * it. buildSubmitOrderRequest serializes it into the request when the summary's invoice is
     * enabled and has items.
     */
    private var invoiceDataMap: MutableMap<String, String> = LinkedHashMap()
    // Day, month and year of the selected slot
    private var dateParts: Array<String> = emptyArray()
    // Hour and minute of the selected slot
    private var timeParts: Array<String> = emptyArray()
    /**
     * Balance taken from the instapoints response. refreshPayState and resetCheckoutState branch
     * on whether it is above zero.
     */
    private val balanceLive = MutableLiveData<Double>()
    private val discountAmountLiveData = MutableLiveData<Double>()
    /**
     * getTotalLive exposes this. handleCartResponse fills it with the cart's delivery fee, and
     * applyCartPricing fills it with the cart discount.
     */
    private val cartDiscount = MutableLiveData<Double>()
    private var previousErrorLog: List<ErrorAdapter.ErrorItem> = ArrayList()
    /**
     * Delivery fee from the pricing responses. currentTotal and getDiscountLive read it, so it
     * takes part in computeGrandTotal and in the payment-method request.
     */
    private val deliveryFee = MutableLiveData<Double>()
    private val appliedCampaign = MutableLiveData<Campaign>()
    private val expectedDeliveryText = MutableLiveData<Spannable>()
    /**
     * Holds the grand total after pricing updates. placeOrderPayment writes the payable total here
     * on the coupon path.
     */
    private val amountLiveData = MutableLiveData<Double>()
    private val smallOrderFeeLiveData = MutableLiveData<Double>()
    private val itemCountLiveData = MutableLiveData<Int>()
    private val extraFeeLiveData = MutableLiveData<Double>()
    private val deliveryFeeLiveData = MutableLiveData<Double>()
    /**
     * Holds the payable total, or currentTotal on the coupon path of placeOrderPayment.
     */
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
    /**
     * Typed to the success result of a basket call, so only successful cart loads can be posted
     * here.
     */
    private val cartResultLive = MutableLiveData<CartRepository.BasketResult.SuccessResult<*>>()
    private val alertLive = MutableLiveData<Boolean>()
    internal val errorMessage = MutableLiveData<String>()
    private val cartEmptyLiveData = MutableLiveData<Boolean>()
    private val feesVisibleLiveData = MutableLiveData<Boolean>()
    private val isCashLive = MutableLiveData<Boolean>()
    private val isAuthorizedLive = MutableLiveData<Boolean>()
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
    /**
     * Carries a checkout error state for the screen, separate from the string-based error
     * LiveData.
     */
    private val errorStateLive = MutableLiveData<ErrorState>()
    private val declinedDataLiveData = MutableLiveData<PaymentDeclinedData>()
    private val errorLiveData = MutableLiveData<String>()
    private val googlePayPublicKey = MutableLiveData<String>()
    /**
     * Empty until filled elsewhere. selectCard looks cards up in savedCardItems, not here.
     */
    private var savedCards: List<SavedCard> = emptyList()

    /**
     * Falls back to an edit-scheduled summary whenever no summary is present at this point of
     * construction.
     */
    init {
        if (orderSummary == null) {
            orderSummary = OrderSummaryModel(OrderType.TYPE_EDIT_SCHEDULED)
        }
    }

    /**
     * Base of the Google Pay request. getPaymentDataRequest and buildPaymentDataRequest2 return
     * this same object after putting keys into it, so every call changes the object an earlier
     * call returned.
     */
    private val apiVersionJson: JSONObject = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }
    /**
     * Card networks come from the pin config at construction and are null when that config is
     * absent. buildCardPaymentJson puts the value as it is.
     */
    private val allowedCardNetworks = LoginRepository(baseApplication).getPinConfig()?.cardNetworks
    /**
     * Both PAN_ONLY and CRYPTOGRAM_3DS are allowed, so cards on file and device tokens are both
     * accepted.
     */
    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
    /**
     * Merchant info for buildPaymentDataRequest2. It is built once, at construction, from the
     * value client holds at that moment.
     */
    private val estimatedPriceJson: JSONObject = JSONObject().put("merchantName", client?.name)
    private val messageLive = MutableLiveData<String>()

    /**
     * Builds a tokenization spec of type PAYMENT_GATEWAY. The argument becomes gatewayMerchantId,
     * and buildPaymentRequest passes the Google Pay public key here.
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
     * Skips invoice fields that have a null label. When labels repeat, the later field's value
     * wins. LinkedHashMap keeps the order of the summary's list.
     */
    private fun getInvoiceDataMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        orderSummary?.invoiceItem?.invoiceDataList?.forEach { item ->
            item.label?.let { map[it] = item.editTextValue }
        }
        return map
    }

    /**
     * A form field is mandatory only when its flag is exactly true, so a null flag means optional.
     * Values from existing are then copied onto the fields with the same label. Labels that match
     * no field are dropped, and when labels repeat only the first matching field gets the value.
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

    /**
     * Receives the view model as a parameter and writes its fields directly. On success with
     * status "added", it stores the code and looks it up through applyCouponCode. Any other status
     * is tracked with the session token and client phone, and its message is shown. A null result
     * shows a generic message. A null data block returns silently. An error shows its message and
     * reloads the cart.
     */
    private fun onAddCouponResult(
        couponViewModel: CheckoutViewModel,
        couponCode: String,
        result: ProductLoadResult<*>
    ) {
        when (result) {
            is ProductLoadResult.Success -> {
                val couponResult = result.value as CouponResult?
                if (couponResult == null) {
                    couponViewModel.messageLive.value = "Error :("
                    couponViewModel.isLoading.value = true
                    return
                }
                // With no data block the method returns before anything is posted, including
                // isLoading.
                val couponData = couponResult.data ?: return
                if (TextUtils.equals(couponData.status, "added")) {
                    couponViewModel.couponName = couponCode
                    couponViewModel.applyCouponCode(couponCode)
                } else {
                    val session = LoginRepository(couponViewModel.baseApplication).getSession()
                    val token = session?.token
                    val client = couponViewModel.client
                    val phone = client?.phone
                    // The tracked reason joins status and message with ": ". For example, status
                    // "invalid" and message "Expired" give "invalid: Expired".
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
                // Unlike the other failure paths here, an error also reloads the checkout summary
                // through refreshCart.
                couponViewModel.refreshCart()
            }
            else -> {}
        }
    }

    /**
     * isLoading is posted before the branch, so both outcomes report completion the same way. A
     * success whose body or data is null posts null as the public key.
     */
    private fun onGooglePayKeyResult(
        viewModel: CheckoutViewModel,
        result: AddressResult<*>
    ) {
        viewModel.isLoading.value = true
        when (result) {
            is AddressResult.Failure -> {
                // Both outcomes are logged under the "hello3" Timber tag, together with the raw
                // error or value.
                val log = Timber.tag("hello3")
                log.d("getGooglePayPublicKey Failure: " + result.error)
                viewModel.errorMessage.value = result.error
            }
            is AddressResult.Success -> {
                val log = Timber.tag("hello3")
                log.d("getGooglePayPublicKey Success: " + result.value)
                val googlePayKey = result.value as GooglePayKey?
                viewModel.googlePayPublicKey.value = googlePayKey?.data?.publicKey
            }
        }
    }

    /**
     * Strips quote characters from the ISO code before resolving, so a value stored with
     * surrounding quotes still matches. The callback stores the resolved country and recalculates
     * the summary for it. It then rebuilds the invoice fields with the given values and applies
     * the last-invoiced flag, each only when its argument is non-null. Finally it refreshes
     * payments.
     */
    private fun fetchInvoiceCountry(
        invoiceDataMap: Map<String, String>? = null,
        lastOrderWasInvoiced: Boolean? = null
    ) {
        val isoCode = client?.country?.isoCode?.replace("\"", "")
        val countryName = client?.country?.countryName
        // The country is resolved from the name and the cleaned ISO code. selectedCountry is set
        // only inside the callback, so it stays unchanged until the repository answers.
        clientRepository.resolveCountry(countryName, isoCode) { country ->
            selectedCountry = country
            // Recalculate the order summary for the resolved country
            viewModelScope.launch {
                orderSummary?.let { summary ->
                    summary.calculate(summary.orderType, country)
                    if (invoiceDataMap != null) {
                        // Earlier invoice values are reapplied only when a map was passed. Without
                        // a map, the field list stays as calculate left it.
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
            // Called from the resolve callback after the coroutine is launched, outside the
            // coroutine block.
            refreshPayments()
        }
    }

    private fun onAuthorizeGooglePayResult(
        viewModel: CheckoutViewModel,
        result: AddressResult<*>
    ) {
        // Failure only reports the error. isAuthorizedLive is set only on success and never reset to
        // false here.
        viewModel.isLoading.value = true
        when (result) {
            is AddressResult.Failure -> {
                val log = Timber.tag("hello3")
                log.d("authorizeGooglePay Failure: " + result.error)
                viewModel.errorMessage.value = result.error
            }
            is AddressResult.Success -> viewModel.isAuthorizedLive.value = true
        }
    }

    /**
     * Builds the CARD entry for the Google Pay request, with both auth methods, the configured
     * networks and a required full billing address. Each call builds a new object, unlike
     * apiVersionJson.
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
     * Checks only the GPS provider, not network location, and asks the LocationManager again on
     * every access.
     */
    private val isGpsEnabled: Boolean
        get() = (baseApplication.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )

    // Base amount scaled by the client's country, plus any positive amount from the live data
    private fun calculateAdditionalAmount(): Double {
        var total = 0.0
        val baseAmount = baseApplication.getAdditionalAmount()
        if (baseAmount != null) {
            val country = client?.country
            if (country != null) {
                // For example, a base of 2 with multiplier 1.5 gives 3.0, and a live extra of 1.0
                // makes 4.0. Without a client country the base is dropped, and an extra of zero or
                // less is ignored.
                total = baseAmount.toDouble() * country.amountMultiplier
            }
        }
        val extraAmount = getAdditionalAmountLiveData().value
        if (extraAmount != null && extraAmount > 0.0) {
            total += extraAmount
        }
        return total
    }

    /**
     * Localized title for the checkout button, looked up by the summary's order type key.
     * setButtonEnabled posts it.
     */
    private fun getOrderTypeTitle(): String {
        return baseApplication.getTransForThisKey(orderSummary?.orderType?.key)
    }

    private var country: Country? = null
    private var isOrderReady: Boolean = false
    private var isAuthorized: Boolean = false
    private var installmentCount: Int? = null
    private var tipAmount: Double = 0.0
    private var amount: Double = 0.0
    private var dynamicFeeMinCharge: Double? = null
    private lateinit var _cartRepositoryV3: CartRepository
    private val analytics: WishlistRepository
    private val discountAmount = MutableLiveData<Double>()
    private val amountLiveData2 = MutableLiveData<AmountModel>()
    private val orderCodeLiveData = MutableLiveData<String>()
    private val messageLiveData = MutableLiveData<String>()

    /**
     * Runs after the property initializers declared above it, so installmentCount,
     * dynamicFeeMinCharge and amountDue start at 1, 0.0 and 0.0.
     */
    init {
        analytics = WishlistRepository(baseApplication)
        installmentCount = 1
        dynamicFeeMinCharge = 0.0
        amountDue = 0.0
    }

    /**
     * Returns null when the summary has no amount or no hours. For example, an amount of 300 over
     * hours 3 gives 100. That value is formatted with the app's currency decimals, put into the
     * "hourly_fee" text in place of %hourly_fee% and wrapped in parentheses. The currency decimals
     * config must exist, because it is unwrapped with !!.
     */
    private fun getHourlyFeeText(): String? {
        val hourlyFee: Double? = if (orderSummary?.amount?.amount != null) {
            if (orderSummary?.hours?.value?.toInt() != null) {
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
        return "(" + hourlyFeeText.replace("%hourly_fee%", formattedFee) + ")"
    }

    /**
     * Skipped for cleaning orders. Sends the selected location, the client id and the current
     * grand total, and handleExpectedDeliveryResult takes the response. It needs
     * _cartRepositoryV3, so it can run only after initialize.
     */
    private fun calculateExpectedDelivery() {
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

    /**
     * A tip is allowed only for the online and card-style methods listed, and only once
     * checkoutSettings is loaded. Cash, null and any unlisted key give false.
     */
    private fun isTipSupported(): Boolean {
        if (checkoutSettings == null) {
            return false
        }
        return paymentMethod == "creditCard" ||
                paymentMethod == "payOnline" ||
                paymentMethod == "addNewCreditCard" ||
                paymentMethod == "googlePay" ||
                paymentMethod == "b2bWallet" ||
                paymentMethod == "tabby"
    }

    // Applies the fees of the expected delivery response, or falls back to the order summary amount
    private fun handleExpectedDeliveryResult(networkResource: CartRepository.BasketResult<*>) {
        // On a success the response is cast to the expected-delivery model. A null response or a
        // response without fees falls through to the fallback below.
        if (networkResource is CartRepository.BasketResult.SuccessResult<*>) {
            val response = networkResource.data as CalculateExpectedDeliveryResponse?
            val fees = response?.fees
            // When fees are present, the three fees and both amount models are posted and the
            // method returns, so refreshTotals and refreshPaymentState are skipped on this path. A
            // missing fee is posted as 0.0.
            if (fees != null) {
                deliveryFee.postValue(fees.deliveryFee ?: 0.0)
                smallOrderFeeLiveData.postValue(fees.smallOrderFee ?: 0.0)
                deliveryFeeLiveData.postValue(fees.serviceFee ?: 0.0)
                amountModelLiveData.postValue(AmountModel(computeTotal(), orderSummary?.amount?.currency))
                amountLiveData2.postValue(AmountModel(calculateGrandTotal(), orderSummary?.amount?.currency))
                return
            }
        }
        // Reached on failure or when no fees came back. The summary amount and the locally
        // computed totals are posted, then totals and payment state are refreshed.
        amountLiveData2.postValue(orderSummary?.amount)
        amountLiveData.postValue(calculateGrandTotal())
        totalLiveData.postValue(calculatePayableTotal())
        refreshTotals()
        refreshPaymentState()
    }

    /**
     * Uses the same method list as isTipSupported, but the gate is the client's card discount
     * eligibility instead of checkoutSettings. submitOrder, placeOrderPayment and
     * buildSubmitOrderRequest use it to decide whether discount or delivery tip data goes along.
     */
    private fun isStoredCardPayment(): Boolean {
        val isStoredInstrument =
            paymentMethod == "creditCard" ||
                    paymentMethod == "payOnline" ||
                    paymentMethod == "addNewCreditCard" ||
                    paymentMethod == "googlePay" ||
                    paymentMethod == "b2bWallet" ||
                    paymentMethod == "tabby"
        return client?.isCardDiscountEligible() == true && isStoredInstrument
    }

    /**
     * Returns null for a null, zero or negative amount. A positive amount is rounded to
     * currencyDigits before formatting. The whole text is colored, because the full string is also
     * passed as the suffix, and the result is returned as a plain String.
     */
    private fun formatFee(feeAmount: Double?): String? {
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

    /**
     * Collects each fee line as formatted text for CheckoutSectionsBuilder. A line that is null,
     * zero or unset becomes null. The base total prefers the repository's overridden subtotal over
     * the plain subtotal. The extra fee and the tip use formatAmountWithDefaultCurrency instead of
     * formatFee.
     */
    private fun buildSummary(): OrderTotalSummary {
        val extra = extraFeeLiveData.value ?: 0.0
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
        // The charge lines from the repository become display items in the client's currency.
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

    /**
     * Adds discountTotal to the live total and clamps a negative sum to 0.0. It then adds total(),
     * the extra fee and the tip. For example, a live total of 10 with discountTotal -15 clamps to
     * 0, and adding total() 20, extra 2 and tip 3 gives 25. A null live total adds nothing before
     * total().
     */
    private fun computeTotal(): Double {
        var _newtotl = totalLive().value?.plus(discountTotal())
        if (_newtotl != null && _newtotl < 0.0) {
            _newtotl = 0.0
        }
        val extra = extraFeeLiveData.value ?: 0.0
        return (if (_newtotl != null) _newtotl + total() else total()) + extra + tipAmount
    }

    /**
     * Add-item and edit-scheduled summaries get no card discount when the scheduled order is not
     * editable. Every other case follows isStoredCardPayment.
     */
    private fun isCardDiscountApplicable(): Boolean {
        if (orderSummary?.type == OrderType.TYPE_ADD_ITEM_SCHEDULED && !isScheduledOrderEditable()) {
            return false
        }
        if (orderSummary?.type == OrderType.TYPE_EDIT_SCHEDULED && !isScheduledOrderEditable()) {
            return false
        }
        return isStoredCardPayment()
    }

    /**
     * When an order is being edited or no cached pricing exists, a fresh expected-delivery call
     * runs instead. Otherwise the cached pricing supplies discounts, the first eligible campaign,
     * fees, dynamic fee limits and the delivery message, and the totals are recomputed afterwards.
     */
    private fun applyCartPricing() {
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
        // A discount is published only when it is positive. Otherwise both discount LiveData are
        // cleared to null.
        if (discountInfo != null && discountValue != null && discountValue > 0.0) {
            cartDiscount.postValue(discountInfo.cartDiscount ?: 0.0)
            discountAmountLiveData.postValue(discountValue)
        } else {
            cartDiscount.postValue(null)
            discountAmountLiveData.postValue(null)
        }
        val campaigns = cartPricing.campaigns
        // Only a campaign that is eligible and carries a discount counts. With none, null is
        // posted.
        appliedCampaign.postValue(campaigns?.firstOrNull { it.isEligible == true && it.discount != null })
        val fees = cartPricing.expectedDelivery?.fees
        if (fees != null) {
            deliveryFee.postValue(fees.deliveryFee)
            smallOrderFeeLiveData.postValue(fees.smallOrderFee)
            deliveryFeeLiveData.postValue(fees.serviceFee)
            val dynamicFee = fees.feeConfig?.dynamicFee
            if (dynamicFee != null) {
                // The fields map as written: minimum to dynamicFeeMin, minimumCharge to
                // dynamicFeeMinCharge and maximum to amountDue.
                dynamicFeeMin = dynamicFee.minimum
                dynamicFeeMinCharge = dynamicFee.minimumCharge
                amountDue = dynamicFee.maximum
            }
        }
        val expectedDelivery = cartPricing.expectedDelivery
        if (expectedDelivery != null && expectedDelivery.showMessage == true) {
            val message = expectedDelivery.message
            if (!message.isNullOrEmpty()) {
                // The message is colored in full, because it is passed both as the text and as the
                // suffix.
                expectedDeliveryText.postValue(SpannableString.valueOf(colorizeSuffix(message, message)))
            }
        }
        amountLiveData.postValue(calculateGrandTotal())
        totalLiveData.postValue(calculatePayableTotal())
        discountAmount.postValue(calculateServiceFee())
    }

    /**
     * Depends on buildOrderDate, so dateParts and timeParts must be filled before this is called.
     */
    private fun buildDateDetails(): OrderDateDetails {
        val dateDetails = OrderDateDetails()
        dateDetails.label = "Date"
        dateDetails.value = buildOrderDate()
        return dateDetails
    }

    /**
     * Invoicing counts as enabled only when the client status enables it and the invoice data has
     * at least one form field. Only then do the last-invoiced flag and a field list prefilled from
     * invoiceDataMap go into the item.
     */
    private fun buildInvoiceItem(
        invoiceData: InvoiceData?,
        invoiceDataMap: Map<String, String>,
        lastOrderWasInvoiced: Boolean?
    ): InvoiceItemModel {
        val invoiceEnabled = client?.getStatus()?.info?.invoiceEnabled
        val hasFormFields = invoiceData?.formFields?.isNotEmpty() == true
        if (invoiceData != null && invoiceData.formFields?.isNotEmpty() == true) {
            return InvoiceItemModel(
                invoiceEnabled == true && hasFormFields,
                lastOrderWasInvoiced,
                buildInvoiceDataList(invoiceData.formFields, invoiceDataMap)
            )
        }
        return InvoiceItemModel(invoiceEnabled == true && hasFormFields)
    }

    /**
     * Builds the CARD entry plus the gateway tokenization spec for the given public key. org.json
     * puts can throw JSONException, which the annotation declares for Java callers.
     */
    @Throws(JSONException::class)
    private fun buildPaymentRequest(publicKey: String): JSONObject {
        val request = buildCardPaymentJson()
        request.put("tokenizationSpecification", buildPaymentGatewayJson(publicKey))
        return request
    }

    /**
     * Hours and cleaners come from the summary's text values. parseBoolean is true only for "true"
     * in any case, so null or any other value means no materials.
     */
    private fun buildCleaningDetails(): CleaningDetails {
        val cleaningDetails = CleaningDetails()
        cleaningDetails.hours = orderSummary?.hours?.value?.toInt()
        cleaningDetails.cleaners = orderSummary?.cleaners?.value?.toInt()
        cleaningDetails.withMaterials = java.lang.Boolean.parseBoolean(orderSummary?.cleaningMaterials?.value)
        return cleaningDetails
    }

    // Selected slot as an ISO-8601 timestamp in GMT
    private fun buildOrderDate(): String {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // dateParts is read as day, month and year, and timeParts as hour and minute, as
        // buildSubmitShoppingListRequest splits them. With the initial empty arrays these indexes
        // throw, so that builder must run first.
        calendar.set(Calendar.YEAR, dateParts[2].toInt())
        // Calendar months start at 0, so month "3" is stored as 2.
        calendar.set(Calendar.MONTH, dateParts[1].toInt() - 1)
        calendar.set(Calendar.DAY_OF_MONTH, dateParts[0].toInt())
        calendar.set(Calendar.HOUR_OF_DAY, timeParts[0].toInt())
        calendar.set(Calendar.MINUTE, timeParts[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        val time = calendar.time
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        // The slot fields are set in the device time zone and printed in GMT. A device at GMT+4
        // therefore prints a time four hours earlier, ending in a literal Z.
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(time)
    }

    /**
     * An order counts as being edited when the app holds an edited order id or an order to add
     * items to.
     */
    private fun isEditingOrder(): Boolean {
        return baseApplication.getOrderBeingEdited()?.orderId != null || baseApplication.getOrderToAddItems() != null
    }

    /**
     * handleOrderType uses this for order types that have no dedicated flow. It does nothing
     * without a client or when the repository builds no request. A discount goes along only for
     * stored card payments, and a tip only when isTipSupported allows one.
     */
    private fun submitOrder() {
        val currentClient = client
        if (currentClient != null) {
            val request = _cartRepositoryV3.buildOrderRequest(
                currentClient,
                baseApplication.getDeliveryAddress(),
                paymentMethod = paymentMethod,
                discountAmount = if (isStoredCardPayment()) discountLive().value else null,
                tipAmount = if (isTipSupported()) tipAmount else null,
                isShoppingList = false
            )
            if (request != null) {
                _cartRepositoryV3.placeOrder(
                    request,
                    CheckoutViewModel::class.java.simpleName
                ) { networkResource -> handleSubmitOrderResult(networkResource) }
            }
        }
    }

    private var donationTip: Double? = null
    private var serviceFee: Double? = null
    /**
     * Holds the formatted coupon discount that applyCoupon stores. clearTokens and
     * resetCheckoutState clear it, and CheckoutSectionsBuilder receives it.
     */
    private var pendingTransactionId: String? = null
    /**
     * Parameters of the last successful submit. Each submit resets this to null first, and
     * submitOrder(objectId) uses it for tracking.
     */
    private var submitOrderParameters: SubmitOrderParameters? = null
    private var paymentHandler: PaymentHandler? = null
    private val codeRepository: CouponRepository = CouponRepository(baseApplication)
    private val requestCode: Int = 10
    private var optionKeys: Array<String>? = null
    private var optionValues: Array<String>? = null
    private val alertMessageLiveData = MutableLiveData<String>()
    private val requestJson = JSONObject()
    private val requestItems = JSONArray()
    private val cartNameLiveData = MutableLiveData<String>()

    /**
     * Payload of declinedDataLiveData, carrying the order id and the flow to resume.
     */
    data class PaymentDeclinedData(val orderID: String, val flowType: SubmitFlowType)

    /**
     * Posts true with the details only when the response is non-null and says the address is
     * deliverable. Errors, failures and a null response all post false with the same details.
     */
    private fun onDeliveryChecked(
        model: CheckoutViewModel,
        deliveryDetails: DeliveryDetails,
        result: DeliveryResource.CheckResult<*>
    ) {
        when (result) {
            is DeliveryResource.CheckResult.Success -> {
                val deliveryCheck = result.data as DeliveryCheckResponse?
                val passed = deliveryCheck != null && deliveryCheck.isDeliverable
                model.deliveryDetailsLiveData.postValue(Pair(passed, deliveryDetails))
            }
            is DeliveryResource.CheckResult.Error -> model.deliveryDetailsLiveData.postValue(Pair(false, deliveryDetails))
            is DeliveryResource.CheckResult.Failure -> model.deliveryDetailsLiveData.postValue(Pair(false, deliveryDetails))
        }
    }

    /**
     * Stores the fresh cart, then either reports a changed cart or goes on to submit. Non-success
     * results post nothing.
     */
    private fun onCartLoaded(model: CheckoutViewModel, networkResource: CartRepository.BasketResult<*>) {
        if (networkResource is CartRepository.BasketResult.SuccessResult) {
            val cartResponse = networkResource.data as CartResponse?

            cartResponse?.cart?.let { model._cartRepositoryV3.updateCart(it) }

            val getCartResponse = (networkResource.data as CartResponse?)?.cart?.details
            // A changed cart stops the submit and signals the screen through cashEnabledLive, so
            // no order is sent from cart content the user has not seen.
            if (getCartResponse?.cartChanged == true) {
                model.cashEnabledLive.postValue(true)
            } else {
                model.submitOrder2()
            }
        }
    }

    private fun isDeliveryTooFar(): Boolean {
        if (!isGpsEnabled) return false
        val userLoc = baseApplication.currentLocation ?: return false
        if (userLoc.latitude == null || userLoc.longitude == null) return false
        val endLat = deliveryDetails?.location?.latitude?.toDouble() ?: return false
        val endLon = deliveryDetails?.location?.longitude?.toDouble() ?: return false
        // Example: 0.5 miles is about 805 m, which gives false, while 1 mile is about 1609 m,
        // which gives true. The answer is also false when GPS is off or when the current or
        // delivery location is missing.
        val distanceMiles = calculateDistance(
            baseApplication.currentLocation.latitude.toDouble(),
            baseApplication.currentLocation.longitude.toDouble(),
            endLat,
            endLon
        )
        // miles to meters
        return (distanceMiles / 0.62137 * 1000) > 1000
    }

    /**
     * Fetches the order history with no filter, and onOrderHistoryLoaded stores the result.
     */
    private fun loadOrderHistory() {
        checkoutRepository.getOrderHistory(null, "javaClass") { result -> onOrderHistoryLoaded(this, result) }
    }

    /**
     * An empty code posts the localized "required_input" text. A null code passes the length check
     * and is looked up. The lookup fetches all coupons for the client, and onCouponResult picks
     * the one with this code.
     */
    private fun applyCouponCode(couponCode: String?) {
        if (couponCode?.length == 0) {
            cartNameLiveData.postValue(baseApplication.getLocalizedString("required_input"))
            return
        }
        loadingLive.postValue(true)
        codeRepository.getCoupons(client, true) { result -> onCouponResult(this, couponCode, result) }
    }

    /**
     * Reuses the cleaning request builder and attaches the app's shopping list, converted from its
     * string form into a Gson object. This path needs the same cleaning time and chosen date as
     * buildSubmitShoppingListRequest.
     */
    private fun submitShoppingList() {
        val shoppingListParameters = buildSubmitShoppingListRequest()
        shoppingListParameters.setShoppingList(JsonParser.parseString(baseApplication.shoppingList.toString()).getAsJsonObject())
        _cartRepositoryV3.submitShoppingList(false, shoppingListParameters, "javaClass") { result -> onShoppingListSubmitted(this, result) }
    }

    /**
     * Saves orders and count only on a success with a non-null order list. Other results are
     * dropped.
     */
    private fun onOrderHistoryLoaded(
        model: CheckoutViewModel,
        result: NetworkResource.ProductLoadResult<*>
    ) {
        if (result is NetworkResource.ProductLoadResult.Success) {
            val u = result.data as OrderHistoryResponse?
            if (u != null && u.orders != null) {
                OrderHistoryStore(model.baseApplication).saveOrders(u.orders, u.count)
            }
        }
    }

    /**
     * Formats with the currency's decimal places from LoginRepository, which are unwrapped with
     * !!, so currencyInfo must exist.
     */
    private fun Double.formatTotal(): String {
        return AppUtils.formatPrice(this, orderSummary?.amount?.currency, LoginRepository(baseApplication).currencyInfo?.decimalPlaces!!, baseApplication)
    }

    /**
     * Searches coupons across all groups in order, and applyCoupon validates the first one whose
     * code matches. With no match nothing is posted. Loading results are ignored.
     */
    private fun onCouponResult(
        model: CheckoutViewModel,
        couponCode: String?,
        result: NetworkResource.ProductLoadResult<*>
    ) {
        if (result is NetworkResource.ProductLoadResult.Success) {
            val couponsResponse = result.data as CouponsResponse?
            val coupon = couponsResponse?.groups
                ?.flatMap { it.coupons.orEmpty() }
                ?.firstOrNull { it.code == couponCode }
            if (coupon != null) model.applyCoupon(coupon)
        } else if (result is NetworkResource.ProductLoadResult.Error) {
            model.isLoading.postValue(true)
            model.cartNameLiveData.postValue(result.message)
        }
    }

    /**
     * On success the list is marked submitted and no longer pending, the order id goes to
     * messageLive and the app's shopping list is cleared. Failures go to errorResource, and error
     * or unknown results raise the alert. Every branch posts true to isLoading.
     */
    private fun onShoppingListSubmitted(model: CheckoutViewModel, result: CartRepository.BasketResult<*>) {
        if (result is CartRepository.BasketResult.SuccessResult) {
            val scheduledOrder = result.data as SubmitOrderResponse?
            model.baseApplication.setShoppingListPending(false)
            model.baseApplication.setShoppingListSubmitted(true)
            model.errorLiveData2.postValue(true)
            model.isLoading.postValue(true)
            model.messageLive.postValue(scheduledOrder?.data?.orderId)
            model.client?.let { Analytics.trackShoppingListSubmitted(model.baseApplication, it) }
            model.baseApplication.setShoppingList(null)
        } else if (result is CartRepository.BasketResult.ErrorResult) {
            model.alertLive.postValue(true)
            model.isLoading.postValue(true)
        } else if (result is CartRepository.BasketResult.FailureResult) {
            model.errorResource.postValue(result)
            model.isLoading.postValue(true)
        } else {
            model.alertLive.postValue(true)
            model.isLoading.postValue(true)
        }
    }

    /**
     * Identifies the user before logging "app_checkout_loaded", then asks Braze to flush its
     * pending data at once.
     */
    private fun trackCheckoutLoaded(eventProperties: BrazeProperties) {
        Analytics.identifyUser(baseApplication, client)
        val analyticsHelper =
            AnalyticsHelper(baseApplication)
        analyticsHelper.logEvent("app_checkout_loaded", eventProperties)

        Braze.getInstance(baseApplication.applicationContext).requestImmediateDataFlush()
    }

    /**
     * Returns null when the cart JSON is not an array, because asJsonArray throws
     * IllegalStateException in that case.
     */
    private fun getCartJson(): JsonArray? {
        val cartJsonArray = _cartRepositoryV3.getCartItemsJson()
        return try {
            val elem = JsonParser.parseString(cartJsonArray.toString())
            elem.asJsonArray
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * Regular scheduled and scheduled-with-prescription orders count here. updateCart uses this to
     * decide whether to send the scheduling JSON.
     */
    private fun isScheduledOrder(): Boolean =
        orderSummary?.orderType == OrderType.TYPE_SCHEDULED ||
            orderSummary?.orderType == OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION

    private fun submitOrder2() {
        // A submit that is already in flight blocks a second one, so repeated taps cannot send the
        // order twice. The result callback sets orderSubscription back to null.
        if (orderSubscription != null) return
        submitOrderParameters = null
        val parameters = buildSubmitOrderRequest()

        if (isCouponApplied) {
            parameters.setCouponApplied(isCouponApplied)
        }

        if (baseApplication.walletAmount > 0 && client != null) {
            parameters.setWalletPayment(_cartRepositoryV3.createWalletPayment(client!!))
        }

        // No time zone is set on this format, so the order date is printed in the device zone with
        // its numeric offset, after the app's time offset is added to the current time.
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.ENGLISH)
        val utcNowAdjusted: Date = Date().withTimeOffset(baseApplication.timeOffset)
        parameters.setOrderDate(utcFormat.format(utcNowAdjusted))

        val cashPayment = orderSummary?.cashAmount?.toInt()
        if (cashPayment != null) {
            // A cash amount is sent only for cash payments above subtotal plus client balance.
            // With subtotal 80 and balance 10, a cash amount of 100 is sent and 90 is not. toInt
            // drops any decimals before the comparison.
            if (cashPayment > 0 && paymentMethod == "cash" && cashPayment.toDouble() > getSubtotal() + (client?.status?.info?.balance ?: 0.0)) {
                parameters.setCashAmount(cashPayment)
            }
        }

        // Take-away orders add car details when a car is stored, plus a pickup store id that
        // prefers the client's own store over the selected store.
        if (client != null && client!!.isTakeAway) {
            val carModel: CarModel? = baseApplication.carModel
            if (carModel != null) {
                parameters.setCarDetails(
                    CarDetails(
                        plateNumber = carModel.plateNumber,
                        color = carModel.color,
                        brand = carModel.brand
                    )
                )
            }
            if (client?.pickupStoreId != null) {
                parameters.setPickupStoreId(client?.pickupStoreId)
            } else {
                parameters.setPickupStoreId(baseApplication.selectedStore.id)
            }
        }

        // The submit event is logged before the request goes out, so it is recorded even when the
        // call fails.
        if (client != null) sendOrderEvent("submitOrder", parameters, client!!)

        // The subscription is cleared before the result is handled, so a handler that submits
        // again is not blocked by the guard above.
        orderSubscription = _cartRepositoryV3.submitOrder(parameters, "javaClass") { result ->
            orderSubscription = null
            handleSubmitOrderResult(this, parameters, result)
        }
    }

    /**
     * Maps the flow to its success handler with an empty order code. onCartResult uses it once a
     * status check confirms the order.
     */
    private fun routeToFlow(orderID: String, flowType: SubmitFlowType) {
        when (flowType) {
            SubmitFlowType.FLOW_FOR_SUBMIT_ORDER -> handleOrderResult("", orderID, false)
            SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST -> handleScheduledOrderResult("", orderID, false)
        }
    }

    private var paymentContext: PaymentContext? = null
    /**
     * onSubmitOrderResult sets this on a failure result.
     */
    private var orderFailed: Boolean = false
    private var isOrderInProgress: Boolean = false
    private var settingsEnabled: Boolean = false
    private var settingsCount: Int? = null
    private var paymentMethodsConfig: PaymentMethodsResponse? = null
    private var selectedCardId: String? = null
    /**
     * Formats cart product prices in getConvertedCartItems.
     */
    private val priceFormatter: PriceFormatter = PriceFormatter(loginRepository, baseApplication)
    private var lastClientUpdate: Long? = null
    private val paymentRepository: PaymentRepository = PaymentRepository(baseApplication)
    private var enabledPaymentTypes: Array<String>? = null
    private val _subtotal: MutableLiveData<Double> = MutableLiveData()
    private var cartItems: List<CartListItem.Product>? = null
    private val _grandTotal: MutableLiveData<Double> = MutableLiveData()
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    private val _loadingFinished: MutableLiveData<Boolean> = MutableLiveData()
    private val _errorLiveData: MutableLiveData<CartRepository.BasketResult.FailureResult<*>> = MutableLiveData()
    private val _networkError: MutableLiveData<Boolean> = MutableLiveData()
    private val _orderCanceled: MutableLiveData<Boolean> = MutableLiveData()
    private val _couponApplied: MutableLiveData<Boolean> = MutableLiveData()
    private val _cartEmptyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val _couponError: MutableLiveData<String> = MutableLiveData()
    private val _locationErrorLive: MutableLiveData<NavigationData> = MutableLiveData()
    private val _outOfStockOrFullfillmentError: MutableLiveData<NavigationData> = MutableLiveData()
    private val _orderReadyEvent: MutableLiveData<String> = MutableLiveData()
    private val orderEventData: JSONObject = JSONObject()
    private val paymentEventData: JSONObject = JSONObject()
    private val _orderSuccessNavigation: MutableLiveData<String> = MutableLiveData()

    // Handles the response of a regular order submission.
    private fun onSubmitOrderResult(
        submitOrderParameters: SubmitOrderParameters,
        result: CartRepository.BasketResult<SubmitOrderResponse>
    ) {
        // The success branch checks in a fixed order: auth data, payment redirect, redirect URL,
        // error status and then plain success. Only the first one present acts.
        when (result) {
            is CartRepository.BasketResult.ErrorResult -> {
                result.error
                _networkError.value = true
                _loadingFinished.value = true
            }

            is CartRepository.BasketResult.ValidationErrorResult -> {
                // Both flags can arrive together. cartEmpty is then posted true and then false,
                // and false is what remains.
                val validation = result.validation
                if (validation?.emptyCart == true) {
                    _cartEmptyLiveData.value = true
                    _loadingFinished.value = true
                }
                if (validation?.cartChanged == true) {
                    _cartEmptyLiveData.value = false
                    _loadingFinished.value = true
                }
            }

            is CartRepository.BasketResult.FailureResult -> {
                _errorLiveData.value = result
                _loadingFinished.value = true
                orderFailed = true
            }

            is CartRepository.BasketResult.SuccessResult -> {
                // Kept so that submitOrder(objectId) can track the order with the parameters that
                // were actually sent.
                this.submitOrderParameters = submitOrderParameters
                // Settings keep their earlier values when the response leaves them out.
                settingsEnabled = result.data?.settings?.enabled ?: settingsEnabled
                settingsCount = result.data?.settings?.count ?: settingsCount
                val authData = result.data?.authData
                val paymentRedirect = result.data?.paymentRedirect
                val redirectUrl = result.data?.redirectUrl
                val orderErrorStatus = result.data?.errorStatus

                // The promo code is consumed by the placed order.
                val currentClient = client
                // A promo code is used up by the placed order, so it is removed from the client
                // and the client is saved with lastClientUpdate.
                if (currentClient != null) {
                    val promoCode = currentClient.promoCode
                    if (!promoCode.isNullOrEmpty()) {
                        client?.promoCode = null
                        baseApplication.saveClient(client, lastClientUpdate)
                    }
                }

                when {
                    authData != null -> {
                        handleAuthData2(
                            authData,
                            result.data!!.orderId,
                            SubmitFlowType.FLOW_FOR_SUBMIT_ORDER
                        )
                    }

                    // The order id is kept so a later submit refers to it. The URL is opened
                    // through messageHandler when one is set, and it is also posted for the
                    // screen.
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

                    // A redirect URL or an error status is handed to the screen with the order id
                    // and the flow. Loading is not marked finished on these two paths.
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

    /**
     * Submits through the shopping-list endpoint. Edit and add-item scheduled orders go as edits
     * of baseApplication.editedOrderId. Other orders go as new lists, with a donation when the app
     * holds a positive donation amount.
     */
    private fun submitShoppingListOrder() {
        submitOrderParameters = null

        val isEditFlow =
            orderSummary?.orderType == OrderType.TYPE_EDIT_SCHEDULED || orderSummary?.orderType == OrderType.TYPE_ADD_ITEM_SCHEDULED
        val submitOrderParameters = buildSubmitOrderRequest()


        client?.orderId?.let { orderId ->
            submitOrderParameters.orderId = orderId
        }
        val tipAmount =
            orderSummary?.tipAmount
                ?.toInt()
        // A tip is kept only for cash payments with a positive whole amount. toInt truncates, so
        // 2.7 is sent as 2, and 0.5 becomes 0 and is dropped. A null summary tip leaves the field
        // as the builder set it.
        if (tipAmount != null) {
            if (tipAmount > 0 && paymentMethod == "cash") {
                submitOrderParameters.tipAmount = tipAmount
            } else {
                submitOrderParameters.tipAmount = null
            }
        }

        // The app's schedule JSON gets the summary price added, then is converted into a Gson
        // object for the request.
        val jsonObject = baseApplication.buildScheduleJson()
        orderSummary?.amount?.value?.let { shopId ->
            jsonObject.put("price", shopId.toDouble())
        }
        submitOrderParameters.schedule =
            JsonParser.parseString(jsonObject.toString()).asJsonObject
        val templateName: String

        if (isEditFlow) {
            submitOrderParameters.editedOrderId = baseApplication.editedOrderId
            templateName = "editShoppingList"
        } else {

            if (baseApplication.donationAmount > 0.0) {
                client?.let { submitOrderParameters.donation = _cartRepositoryV3.createDonation(it) }
            }

            templateName = "submitShoppingList"
        }
        // The event name tells edits from new lists: "editShoppingList" or "submitShoppingList".
        client?.let { sendOrderEvent(templateName, submitOrderParameters, it) }


        // Uses the same branch order as onSubmitOrderResult, but plain success goes to
        // handleOrderResult. A failure during an edit also clears the app's edit state, so a retry
        // starts as a fresh list.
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
                    if (isEditFlow) {
                        baseApplication.editedOrderId = ""
                        baseApplication.isEditingOrder =
                            false
                        baseApplication.isAddingItems =
                            false
                    }
                    _errorLiveData.value = result
                }

                is CartRepository.BasketResult.ErrorResult -> {
                    _networkError.value = true
                    _loadingFinished.value = true
                }

                is CartRepository.BasketResult.ValidationErrorResult -> {

                    // Validation results here post only the cart flags and do not mark loading
                    // finished.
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

    /**
     * Replaces the "/parse" segment of the stored server URL with the document path. A URL without
     * that segment is used unchanged. The callback does nothing with either outcome, and
     * _isLoading is set to true before the call.
     */
    private fun getUserDocument(objectId: String) {
        _isLoading.value = true
        // Falls back to NativeLibrary.defaultServerUrl when no server URL is stored.
        val baseUrl = PreferencesHelper.getPreferences(
            "MY_SERVER_SETTINGS",
            baseApplication.applicationContext
        )
            .getString("serverUrl", NativeLibrary.defaultServerUrl)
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

    /**
     * The address comes from the first source that applies: flower-order delivery details for a
     * flower shop, then the edited order's details when editedOrderId is non-empty, then the app's
     * current delivery details.
     */
    private fun getDeliveryAddress(): String? {
        return if (client != null && client!!.isFlowerShop && flowerOrder?.deliveryDetails != null) {
            flowerOrder?.deliveryDetails?.fullAddress
        } else if (baseApplication.editedOrderId != "") {
            baseApplication.editedOrderDeliveryDetails?.fullAddress
        } else {
            baseApplication.deliveryDetails?.fullAddress
        }
    }

    /**
     * Recipient fields stay empty when the flower order has no recipient details, and in that case
     * the sender message stays empty too. Sender email, name and phone always come from the
     * current user.
     */
    private fun getRecipientDetails(): RecipientOrderDetails {
        val recipientOrderDetails = RecipientOrderDetails()
        var recipient = RecipientDetails()
        var sender = SenderDetails()
        val recipientDetails = flowerOrder?.recipientDetails
        if (recipientDetails != null) {

            recipient.lastName = recipientDetails.lastName
            recipient.firstName = recipientDetails.firstName
            recipient.phoneNumber = recipientDetails.phoneNumber
            recipient.email = recipientDetails.email
            sender.message = recipientDetails.message

        }

        sender.email = LoginRepository(baseApplication).getCurrentUser()?.email

        val result = LoginRepository(baseApplication).getCurrentUser()?.userData
        val objectResult = if (result != null) {
            result.toJsonObject()
        } else {
            null
        }
        // The phone number is read from the current user's userData JSON and is null when that
        // data or the key is missing.
        sender.phoneNumber = objectResult?.get("phoneNumber")?.asString

        sender.name = LoginRepository(baseApplication).getCurrentUser()?.username

        recipientOrderDetails.recipient = recipient
        recipientOrderDetails.sender = sender

        return recipientOrderDetails
    }

    /**
     * Clears every discount the app and the client hold, so the next cart starts without them.
     * Both order result handlers call it.
     */
    private fun resetAmounts() {
        baseApplication.discountAmount = 0.0
        baseApplication.productDiscounts = hashMapOf()
        baseApplication.categoryDiscounts = hashMapOf()
        client?.couponDiscount = 0.0
        client?.creditDiscount = 0.0
    }


    /**
     * Only the "googlePay" entry changes. It is disabled or enabled again each time to match
     * current availability, and other methods are left as they are.
     */
    private fun updatePaymentMethods() {
        paymentMethodsConfig?.paymentMethods?.forEach {
            if (it.name == "googlePay") {
                it.disabled = !isGooglePayAvailable()
            }
        }
    }

    private fun getConvertedCartItems(): List<CartListItem.Product> {
        val cartEntries = _cartRepositoryV3.cartEntries
        // The currency falls back to "AED" when the client has none.
        val currencyCode = client?.currencyCode ?: "AED"
        return cartEntries.toCartItems(currencyCode, currencyDigits, baseApplication)
            .map { entry ->
                if (entry is CartListItem.Product) {
                    // Product prices are parsed back from their display text and formatted again
                    // with priceFormatter. Non-product entries pass through unchanged.
                    entry.copy(price = priceFormatter.format(parsePrice(entry.price)))
                } else {
                    entry
                }
            }
    }


    /**
     * Adds the live subtotal and the live payment total, each 0.0 when unset. For example, 40 and
     * 5 give 45.
     */
    private fun getTotalAmount(): Double {
        val total = getSubtotalLiveData().value ?: 0.0
        val calculatedAmount = updatePaymentTotal().value ?: 0.0
        val totalAmount = total + calculatedAmount

        return totalAmount
    }

    private val installationRepository = LoginRepository()

    private var orderType: String? = null
    private var paymentMethodsResponse: PaymentMethodsResponse? = null
    private var expectedDeliveryTimestamp: Long? = null
    private var lastUsedPaymentMethod: PaymentMethod? = null
    /**
     * Receives failure results for the screen. onShoppingListSubmitted and
     * handlePaymentMethodsResponse post here.
     */
    private val errorResource = MutableLiveData<BasketResult.FailureResult<*>?>()
    private val declinedLiveData = MutableLiveData<AuthDataEvent?>()


    /**
     * Handles the basket update started by placeOrderPayment. A cash-enabled cart only rebuilds
     * the payment sections and returns, skipping fees and totals. Otherwise discount, campaign,
     * fees, dynamic fee limits and the delivery text are published, then amounts are recomputed
     * and the payment sections rebuilt. Any non-success result only posts true to isLoading.
     */
    private fun handleCartResponse(networkResource: BasketResult<*>) {

        when (networkResource) {
            is BasketResult.SuccessResult<*> -> {

                val data = networkResource.data as CartResponse?

                data?.payload?.let { payload ->
                    _cartRepositoryV3.setCartPayload(payload)
                }

                val cartDetails = data?.payload?.details

                if (cartDetails?.isCashEnabled == true) {
                    cashEnabledLive.value = true
                    refreshCheckoutPayments()
                    return
                }

                // cartDiscount receives the cart's delivery fee, 0.0 when that is null, and the
                // discount amount is set only when positive. Without cart details only the
                // discount is cleared.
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


                val campaign = (networkResource.data as CartResponse?)
                    ?.payload
                    ?.campaigns
                    ?.takeIf { it.isNotEmpty() }
                    ?.firstOrNull { it.isEligible == true && it.discount != null }
                appliedCampaign.value = campaign

                (networkResource.data as CartResponse?)?.payload?.expectedDelivery?.let { response ->
                    response.fees?.let {
                        // Fees are set with value rather than postValue, so this callback must run
                        // on the main thread.
                        deliveryFee.value= it.deliveryFee
                        smallOrderFeeLiveData.value= it.smallOrderFee
                        // Here deliveryFeeLiveData receives the dynamic fee, while
                        // applyCartPricing puts the service fee there.
                        deliveryFeeLiveData.value= it.dynamicFee


                        val feeConfig = it.feeConfig
                        feeConfig?.dynamicFee?.let {
                            // The fields map as written: minCharge to dynamicFeeMinCharge,
                            // maxCharge to dynamicFeeMin and percentage to amountDue.
                            dynamicFeeMinCharge= it.minCharge
                            dynamicFeeMin = it.maxCharge
                            amountDue= it.percentage
                        }
                    }
                }


                (networkResource.data as CartResponse?)?.payload?.expectedDelivery?.let { expectedDelivery ->

                    if (expectedDelivery.isAvailable == true) {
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
                // Totals are recomputed only after the fees above are stored, because the
                // calculations read those LiveData.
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

    /**
     * Reads the order status response. Error code 201 counts as a completed order and is routed to
     * the success handler of the flow. Any other code keeps the order id in pendingOrderId and
     * shows the failure message. Code 104 differs only in also logging the error message.
     */
    private fun handleOrderFailure(
        orderResponse: OrderResponse?,
        orderID: String,
        flowType: SubmitFlowType
    ) {

        val errorCode = orderResponse?.result?.error?.code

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

        if (errorCode == 104) {

            val userMessage = orderResponse?.result?.error?.message
            val serverMessage = orderResponse?.result?.failure?.message

            Timber.tag("hello").d("userMessage: $userMessage, failedMessage: $serverMessage")

            pendingOrderId = orderID

            messageHandler?.showMessage(serverMessage)
            errorLiveData.value = serverMessage
            isLoading.value = true
            return
        }

        val failedMessage = orderResponse?.result?.failure?.message

        Timber.tag("hello").d("failedMessage: $failedMessage")

        pendingOrderId = orderID

        messageHandler?.showMessage(failedMessage)
        errorLiveData.value = failedMessage
        isLoading.value =  true
    }


    /**
     * Builds one option per preset amount plus a trailing custom option. A preset is selected when
     * it equals tipAmount exactly, or, when no tip is chosen, when it equals the summary's default
     * tip. For example, presets 5 and 10 with tipAmount 7 select no preset, so the custom option
     * is selected and titled with 7 formatted in the currency.
     */
    private fun buildDonationTippingItem(donationTipsData: DonationTipsData, currencyCode: String): DonationTippingItemModel {

        val options = mutableListOf<DonationTipAmountItemModel>()

        val defaultTip = orderSummary?.tip?.amount

        val componentTipAmount = donationTipsData.amounts
        if (componentTipAmount != null) {
            for (amount in componentTipAmount) {
                val value = amount.toDouble()
                val amountText = formatCurrency(value, currencyCode)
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

        options.add(
            DonationTipAmountItemModel(
                title = baseApplication.getLocalizedString("custom_tip_btnTitle"),
                selected = isCustomSelected,
                isCustom = true,
                customAmount = if (isCustomSelected) customTitle else null
            )
        )

        // options carries the raw preset amounts, while amounts carries the built option models.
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


    /**
     * The second argument comes from updateCart's temporaryTransactionId and is stored as
     * selectedCardId, and a non-empty value forces the credit card method. With auto-select, the
     * default method's type becomes paymentMethod, falling back to the first selected method. That
     * only happens while messageHandler is null.
     */
    private fun handlePaymentMethodsResponse(
        shouldAutoSelect: Boolean,
        paymentMethodType: String?,
        result: BasketResult<*>
    ) {

        when (result) {

            is BasketResult.SuccessResult<*> -> {

                val response = result.data as PaymentMethodsResponse?

                paymentMethodsResponse = response

                // Without auto-select, having no credit cards raises the alert, shows the no-cards
                // dialog and stops. When cards exist, processing continues.
                if (!shouldAutoSelect) {

                    val hasCreditCards = response?.methods
                        ?.filter { it.type == "creditCard" }
                        .orEmpty()

                    if (hasCreditCards.isEmpty()) {

                        isLoading.value = true

                        alertLive.value = true

                        baseApplication.showNoCardsDialog(baseApplication.applicationContext)

                        return
                    }

                } else if (response != null) {

                    val methods = response.methods

                    if (methods != null) {

                        val defaultMethod = methods.firstOrNull { it.isDefault == true }
                        // The default method is recorded even when it is null, which replaces any
                        // earlier value.
                        lastUsedPaymentMethod = defaultMethod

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

                // Only methods flagged selected count. With none, the method stops with an error
                // before placeOrderPayment runs.
                val availableMethods =
                    paymentMethodsResponse?.methods?.filter { it.isSelected == true }.orEmpty()

                if (availableMethods.isEmpty()) {

                    errorMessage.value = "No payment method available"

                    isLoading.value = true

                    return
                }

                selectedCardId = paymentMethodType


                if (!paymentMethodType.isNullOrEmpty()) {
                    paymentMethod = "creditCard"
                }

                // The order matters: selection and Google Pay availability are updated before
                // placeOrderPayment prices the basket with the chosen method.
                updateSelectedPaymentMethod()

                updatePaymentMethods()

                placeOrderPayment()

                // The fees are shown only on the manual path. A credit card payment with no
                // card ID publishes an error instead.
                if (!shouldAutoSelect) {

                    if (paymentMethod == "creditCard") {

                        if (selectedCardId.isNullOrEmpty()) {
                            errorMessage.value = "Oops error error error"

                        } else {
                            feesVisibleLiveData.value = true
                        }

                    } else {
                        feesVisibleLiveData.value = true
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

                // Any other result, such as a validation result, is reported as an empty cart.
                cartEmptyLiveData.value = true
                isLoading.value =  true

            }
        }
    }
    /**
     * With a URL, the screen is asked to open the authentication page for the order and flow.
     * Without one, the order id is kept for a retry and the message is shown and posted as an
     * error.
     */
    private fun handleAuthData(
        authData: SubmitOrderResponse.AuthResponse?,
        orderID: String,
        flowType: SubmitFlowType
    ) {

        val url = authData?.url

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
    /**
     * Republishes the summed total and refreshes the payment state without refreshing payments
     * again.
     */
    private fun refreshTotals() {
        discountAmount.value = getTotalAmount()
        refreshPaymentState(shouldRefreshPaymentsAfter = false)
    }

    /**
     * Reads the delivery fee through getDiscountLive, or 0.0 when it is unset. computeGrandTotal,
     * updateCart, placeOrderPayment and refreshCheckoutState use this value.
     */
    private fun currentTotal(): Double {
        return getDiscountLive().value ?: 0.0
    }

    /**
     * The grand total for tracking is the sum of quantity times price over the cart JSON plus the
     * client's delivery charge. For example, 2 items at 3.5 and 1 at 4 plus a delivery charge of 5
     * give 16. A purchase is logged with user and address properties, then an "app_order" event,
     * and finally the last-order attributes are saved.
     */
    private fun trackOrderPlaced(orderCode: String, objectId: String, schedulingType: Int?) {
        val cartItems = _cartRepositoryV3.getCartItems(true)

        var deliveryFee = 0.0
        var orderSubtotal = 0.0
        // Each cart entry must hold quantity and price, because both are read without null checks.
        cartItems.entrySet().forEach { (_, value) ->
            orderSubtotal += value.asJsonObject["quantity"].asInt * value.asJsonObject["price"].asDouble
        }
        client?.getStatus()?.info?.deliveryCharges?.let { deliveryFeeFromSettings ->
            deliveryFee = deliveryFeeFromSettings
        }
        val grandTotal = orderSubtotal + deliveryFee
        val mParams = BrazeProperties()
        mParams.addProperty("userFirstName", baseApplication.getDeliveryDetails()?.getFirstName())
        mParams.addProperty(
            "deliveryAddress",
            baseApplication.getDeliveryDetails()?.getLocationInfo()?.getAddressLine1() + ", " +
                    baseApplication.getDeliveryDetails()?.getLocationInfo()?.getAddressLine2()
        )
        mParams.addProperty("shopName", client?.getName())
        mParams.addProperty("orderPaymentMethodChosen", paymentMethod)
        val userData = LoginRepository(baseApplication).getUserData()
        if (userData != null) {
            // userData must contain phoneNumber, because its value is read without a null check.
            mParams.addProperty("phone_number", userData["phoneNumber"].asString)
        }
        if (AppUtils.getLocationData(baseApplication).has("city")) {
            mParams.addProperty(
                "city",
                AppUtils.getLocationData(baseApplication)["city"].toString()
            )
        }
        mParams.addProperty("platform", "Android")
        mParams.addProperty("items", cartItems.toString())

        if (schedulingType != null) {
            // 0 maps to weekly, 1 to monthly and any other value to oneTime. The same mapping is
            // repeated for the second event below.
            val scheduleTypeParam = when (schedulingType) {
                0 -> "weekly"
                1 -> "monthly"
                else -> "oneTime"
            }
            mParams.addProperty("schedulingType", scheduleTypeParam)
        }
        val config: AppConfig? = LoginRepository(baseApplication).getAppConfig()
        val currencyCode = config?.currencyCode
        val value = BigDecimal.valueOf(grandTotal)
        AnalyticsHelper(baseApplication).logPurchase(objectId, currencyCode, value, 1, mParams)

        var props = BrazeProperties()
        props.addProperty("orderPaymentMethodChosen", paymentMethod)
        props.addProperty("orderDeliveryType", if (client?.isPickup() == true) "pickup" else "delivery")
        props.addProperty("shopType", baseApplication.getShopType())
        val sesToken: Session? = LoginRepository(baseApplication).getSession()
        props.addProperty("userId", sesToken?.userId)
        props.addProperty("cartValue", grandTotal)
        val currency = orderSummary?.amount?.currency
        props.addProperty("currency", currency)
        val timeStampString =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date())
        props.addProperty("deliveryDate", timeStampString)


        // A session with at least one earlier order is tracked as "reorder". Zero or an unknown
        // count is tracked as "acquisition".
        var cnt: Int? = LoginRepository(baseApplication).getSession()?.orderCount
        if (cnt != null && cnt > 0) {
            props.addProperty("orderType", "reorder")
        } else {
            props.addProperty("orderType", "acquisition")
        }


        if (schedulingType != null) {
            val scheduleTypeParam = when (schedulingType) {
                0 -> "weekly"
                1 -> "monthly"
                else -> "oneTime"
            }
            props.addProperty("schedulingType", scheduleTypeParam)
            // Scheduled orders also add the delivery hours and date from the app's scheduling
            // object, after the deliveryDate added above.
            val scheduledObj: JSONObject = baseApplication.getScheduling()
            props.addProperty("deliveryTime", scheduledObj["deliveryHours"])
            props.addProperty("deliveryDate", scheduledObj["deliveryDate"])
        }

        if (client?.getClientId() != null) {
            props.addProperty("clientId", client?.getClientId())
        }
        if (client?.getCompanyId() != null) {
            props.addProperty("companyId", client?.getCompanyId())
        }
        client?.getVerticals()?.let { verticals ->
            props.addProperty(
                "verticalName",
                (verticals as? LinkedTreeMap<*, *>)?.keys?.toList()
                    ?.joinToString(prefix = "#", separator = "#", postfix = "#", truncated = "#")
            )
        }
        // Id lists keep at most 23 entries and end in "#" when cut short
        val productIDS = cartItems.keySet()
            .filter { !it.isNullOrEmpty() }
            .joinToString(prefix = "#", separator = "#", postfix = "#", limit = 23, truncated = "#")

        props.addProperty("productId", productIDS)

        cartItems.entrySet()
            .mapNotNull { (_, json) -> json.asJsonObject["brandId"]?.asString }
            .joinToString(prefix = "#", separator = "#", postfix = "#", limit = 23, truncated = "#")
            .takeIf { it != "##" }
            ?.let { brandId ->
                props.addProperty("brandId", brandId)
            }

        cartItems.entrySet()
            .mapNotNull { (_, json) -> json.asJsonObject["category"]?.asString }
            .joinToString(prefix = "#", separator = "#", postfix = "#", limit = 23, truncated = "#")
            .takeIf { it != "##" }
            ?.let { categoryId ->
                props.addProperty("categoryId", categoryId)
            }

        val timestamp =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date())
        props.addProperty("timestamp", timestamp)

        AnalyticsHelper(baseApplication).logEvent(
            "app_order",
            props
        )

        saveLastOrder(orderCode, cartItems)
    }

    /**
     * Blanks the abandoned-cart attributes now that the cart became an order. Product, brand and
     * category ids are appended to attribute arrays, one entry per cart item that has them.
     */
    private fun saveLastOrder(orderCode: String, itemArr: JsonObject) {
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_order_id", orderCode)
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_ordered_shop_id", client?.getClientId())
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_ordered_shop", client?.getName())
        val dateString: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        // This timestamp is formatted in UTC, while the timestamps in trackOrderPlaced use the
        // device zone with a literal Z.
        dateString.timeZone = TimeZone.getTimeZone("UTC")
        val myDate = dateString.format(Date())
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_order_date", myDate)

        AnalyticsHelper(baseApplication).setCustomAttribute("app_abandoned_cart_product_name", "")
        AnalyticsHelper(baseApplication).setCustomAttribute("app_abandoned_cart_vendor_name", "")
        AnalyticsHelper(baseApplication).setCustomAttribute("app_abandoned_cart_vendor_slug", "")
        AnalyticsHelper(baseApplication).setCustomAttribute("app_order_company_id", client?.getCompanyId())
        AnalyticsHelper(baseApplication).setCustomAttribute("app_order_client_id", client?.getClientId())
        Braze.getInstance(baseApplication.applicationContext).requestImmediateDataFlush()
        val verticalNames = client?.getVerticals() as? LinkedTreeMap<*, *>
        verticalNames?.keys?.toTypedArray()?.forEach { vn ->
            AnalyticsHelper(baseApplication).addToCustomAttributeArray("app_order_vertical_name", vn.toString())
        }
        val keys = itemArr.entrySet()
        keys.forEach {
            AnalyticsHelper(baseApplication).addToCustomAttributeArray("app_order_product_id", it.key)
            if (it.value.asJsonObject["brandId"] != null) {
                AnalyticsHelper(baseApplication)
                    .addToCustomAttributeArray("app_order_brand_id", it.value.asJsonObject["brandId"].asString)
            }
            if (it.value.asJsonObject["category"] != null) {
                AnalyticsHelper(baseApplication)
                    .addToCustomAttributeArray("app_order_category_id", it.value.asJsonObject["category"].asString)
            }
        }
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_ordered_shop_vertical", baseApplication.getShopType())
    }


    /**
     * Collects the checkout-loaded event properties. shopId and shopCode both carry the client id,
     * and cartValue is computeGrandTotal at this moment.
     */
    private fun buildCartProperties() {
        val eventProperties = BrazeProperties()
        val timeStampString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date())
        eventProperties.addProperty("userTimeStamp", timeStampString)
        eventProperties.addProperty("shopName", client?.getName())
        eventProperties.addProperty("shopId", client?.getClientId())
        eventProperties.addProperty("shopCode", client?.getClientId())
        eventProperties.addProperty("cartValue", computeGrandTotal())
        eventProperties.addProperty("itemsBasket", _cartRepositoryV3.getProducts().size)
        eventProperties.addProperty(
            "orderDeliveryType",
            if (client?.isPickup() == true) "pickup" else "delivery"
        )
        eventProperties.addProperty("shopType", baseApplication.getShopType())
        eventProperties.addProperty("orderPaymentMethodDefault", paymentMethod)

        trackCheckoutLoaded(eventProperties)
    }

    /**
     * The amount is the summary value cut to an Int, and the discount is fixed at 0.
     */
    private fun buildServiceDetails(): ServiceDetails {
        val details = ServiceDetails()
        details.serviceInfo = buildServiceInfo()
        details.amount = orderSummary?.amount?.value?.toInt()
        details.discount = 0
        details.header = buildDateHeader()
        return details
    }

    /**
     * Checks an order's status again after a payment step. onCartResult routes a 201 status to the
     * flow's success handler.
     */
    private fun placeOrder(orderID: String, flowType: SubmitFlowType) {
        val isShoppingListFlow = (flowType == SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST)
        val model = this
        _cartRepositoryV3.checkOrderStatus(orderID, isShoppingListFlow, "CheckoutViewModel") { result ->
            onCartResult(model, orderID, flowType, result)
        }
    }

    /**
     * Only tracks the submission, with the last parameters, the products and the cart total. It
     * sends no request.
     */
    private fun submitOrder(objectId: String) {
        Analytics.trackOrderSubmitted(
            baseApplication, objectId, client,
            submitOrderParameters, _cartRepositoryV3.getProducts(), getCartTotal()
        )
    }


    /**
     * Validates the coupon for the current client and does nothing without one. A response marked
     * unsuccessful shows its message. Otherwise the discount, coupon name and promotion are
     * applied and the basket is priced again.
     */
    private fun applyCoupon(couponItem: CouponItem) {
        client?.let { currentClient ->
            val model = this
            codeRepository.validateCoupon(currentClient, couponItem) { result ->
                when (result) {
                    is NetworkResource.ProductLoadResult.Success -> {
                        val response = result.data as CouponValidationResponse?
                        response?.let {
                            if (it.success == false) {
                                isLoading.postValue(true)
                                cartNameLiveData.postValue(it.message)
                            } else {
                                // Coupon discounts add up. The item's amount is added to the app's
                                // running coupon discount, and its formatted value is kept in
                                // pendingTransactionId for display.
                                couponItem.discountAmount?.let { promoDiscount ->
                                    baseApplication.setCouponDiscount(
                                        baseApplication.getCouponDiscount() +
                                                promoDiscount.toDouble()
                                    )
                                    pendingTransactionId =
                                        promoDiscount.toDouble().formatTotal()
                                }
                                couponItem.code?.let { couponCode ->
                                    couponName = couponCode
                                }
                                couponItem.promoCode?.let { promoCode ->
                                    baseApplication.applyPromotion(
                                        promoCode,
                                        couponItem.discountAmount,
                                        couponItem.promoType
                                    )
                                    Analytics.trackPromoApplied(
                                        baseApplication,
                                        couponItem.promoCode
                                    )
                                }
                                model.placeOrderPayment()
                            }
                        }
                    }

                    is NetworkResource.ProductLoadResult.Error -> {
                        isLoading.postValue(true)
                        errorMessage.postValue(result.error)
                    }

                    is NetworkResource.ProductLoadResult.Loading -> {
                        // A loading result is handled like an error and posts its message.
                        isLoading.postValue(true)
                        errorMessage.postValue(result.message)
                    }
                }
            }
        }
    }


    /**
     * Colors the last spannedText.length characters of fullText white. For example, "Total 10"
     * with suffix "10" spans characters 6 to 8. A suffix longer than the text gives a negative
     * start, which setSpan rejects.
     */
    private fun colorizeSuffix(fullText: String, spannedText: String): SpannableString {
        val spannable = SpannableString(fullText)
        val fullLength = fullText.length
        val spanIdx = spannedText.length
        spannable.setSpan(
            ForegroundColorSpan(Color.WHITE),
            fullLength - spanIdx,
            fullLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private var selectedOption: CheckoutOption? = null
    private var paymentMethodsList: PaymentMethods? = null
    private var cartOptionItems: List<CheckoutOption>? = null


    /**
     * A status code of 201 on the basket means the order went through, and routeToFlow handles it.
     * Any other code, or an error result, keeps the order id for a retry and shows the message.
     * Failure and validation results are ignored.
     */
    private fun onCartResult(
        model: CheckoutViewModel,
        orderID: String?,
        flowType: SubmitFlowType,
        result: CartRepository.BasketResult
    ) {
        when (result) {
            is CartRepository.BasketResult.FailureResult -> Unit
            is CartRepository.BasketResult.ErrorResult -> {
                model.pendingOrderId = orderID
                model.messageHandler?.showError(result.message())
                model.errorLiveData.postValue(result.message())
                model.isLoading.postValue(true)
            }


            is CartRepository.BasketResult.SuccessResult -> {
                val basketResponse = result.data() as BasketResponse?
                val basket = basketResponse?.basket()
                val basketList = basket?.status()
                val success = basketList?.code() == 201
                if (success) {
                    model.routeToFlow(orderID, flowType)
                    return
                }
                val msg = basketList?.message()
                model.pendingOrderId = orderID
                model.messageHandler?.showError(msg)
                model.errorLiveData.postValue(msg)
                model.isLoading.postValue(true)
            }
            is CartRepository.BasketResult.ValidationErrorResult -> Unit
        }
    }


    /**
     * An error keeps the order id and shows the message. A success is cast to OrderResponse and
     * passed to handleOrderFailure, which also handles the completed case. Any other result only
     * keeps the id.
     */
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
                model.errorLiveData.postValue(result.message())
                model.isLoading.postValue(true)
            }
            is NetworkResource.ProductLoadResult.Success -> {
                val response = result.data() as OrderResponse
                model.handleOrderFailure(response, orderID, flowType)
            }
            else -> {
                model.pendingOrderId = orderID
                model.isLoading.postValue(true)
            }
        }
    }

    /**
     * Maps the returned items into checkout options and selects the one matching selectedItemId,
     * falling back to the id of the current option. An empty or null list clears the options.
     * Every outcome ends in refreshTotals.
     */
    private fun onCartItemsLoaded(
        model: CheckoutViewModel,
        selectedItemId: String?,
        result: AddressResult
    ) {
        when (result) {
            is AddressResult.Success -> {
                val items = result.data() as List<*>?
                if (items.isNullOrEmpty()) {
                    model.selectedOption = null
                    model.cartOptionItems = emptyList()
                    model.refreshTotals()
                    return
                }
                val itemId = selectedItemId ?: model.selectedOption?.id()
                model.cartOptionItems = OptionsMapper.map(
                    model.baseApplication,
                    items,
                    model.client?.clientId(),
                    itemId
                )
                model.selectedOption = model.cartOptionItems?.firstOrNull { it.isSelected() }
                model.refreshTotals()
            }
            is AddressResult.Failure -> model.refreshTotals()
        }
    }

    /**
     * Builds the full order request from shared state: user, cart, pending order id, selected
     * option, tips, invoice data, payment method and card, address or recipient, prescriptions,
     * cart JSON and promotions. It reads paymentMethod, selectedCardId, tipAmount and
     * pendingOrderId, so those must be settled before the call.
     */
    private fun buildSubmitOrderRequest(): SubmitOrderRequest {
        val request = SubmitOrderRequest()
        client?.userId()?.let { request.setUserId(it) }
        _cartRepositoryV3.cartId()?.let { request.setCartId(it) }
        client?.clientReference()?.takeIf { it.isNotEmpty() }?.let { request.setClientReference(it) }
        request.setOrderId(pendingOrderId)
        selectedOption?.id()?.takeIf { it.isNotEmpty() }?.let { request.setSelectedOptionId(it) }
        request.setProducts(_cartRepositoryV3.products())
        val cartTotalJson = _cartRepositoryV3.basketJson(false)
        val cartJsonArray = cartJson()
        val cartTotalValue = observeTotal().value ?: 0.0
        val floorTotal = isStoredCardPayment()
        // A delivery tip is attached only for stored card payments. It uses the live total when
        // positive, otherwise the summary's delivery tip when the summary has delivery notes.
        if (floorTotal) {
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
        // A service tip is attached only for online payment. It uses tipAmount when positive,
        // otherwise the summary's service tip when a discount is applied.
        if (isOnlinePaymentSelected()) {
            if (tipAmount > 0.0) {
                request.setServiceTip(TipAmount(client?.currency(), tipAmount))
            } else if (hasDiscountApplied()) {
                request.setServiceTip(TipAmount(client?.currency(), orderSummary?.serviceTip()?.amount()))
            }
        }
        orderSummary?.invoice()?.let { invoiceData ->
            val invoiceItems = invoiceData.items()
            // Invoice data goes along only when the summary's invoice is enabled and has items.
            // invoiceDataMap is serialized with Gson and parsed back into JSON.
            if (invoiceData.isEnabled() == true && !invoiceItems.isNullOrEmpty()) {
                val json = Gson().toJson(invoiceDataMap())
                request.setInvoiceData(parseJson(json))
            }
        }
        request.setPaymentMethod(paymentMethod)
        // Google Pay and the two provider keys below are sent as "creditCard" plus an object
        // naming the provider, so the method key in the request is overwritten after it is set.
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
        if (paymentMethod == "tabby") {
            request.setPaymentProvider(
                JsonObject().apply {
                    addProperty("type", "TABBY")
                    // Adds the mode configured for the matching payment option, when one is
                    // configured.
                    paymentMethodsList?.options()?.find { it.key() == paymentMethod }?.config()?.mode()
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
            // Uses the selected card, falling back to the app's default card.
            request.setCardId(selectedCardId ?: baseApplication.defaultCard().id())
        }
        request.setClientId(client?.clientId())
        request.setDeviceId(LoginRepository(baseApplication).deviceId())
        orderSummary?.slotId()?.let { request.setSlotId(it.toString()) }
        val cartContext = baseApplication.applicationContext
        val cartWrapperJson = _cartRepositoryV3.wrapperData(cartContext)
        val productUtilsNormal = _cartRepositoryV3.normalProducts(cartWrapperJson)
        val mixedProductIds = _cartRepositoryV3.mixedProducts(cartWrapperJson)
        val flowerData = flowerOrder
        // The address comes from the first case that applies: flower-order delivery details, the
        // app's selected address, a flower recipient instead of an address, then the default
        // delivery details.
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
        // Prescription ids are attached only for prescription order types, and only when files
        // exist for this client.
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
        if (orderSummary?.promotions()?.isNotEmpty() == true) {
            request.setPromotions(orderSummary?.promotionIds())
        }
        // A linked order id is sent when the repository has one, and null otherwise.
        val linkedOrderId = _cartRepositoryV3.linkedOrder()?.details()?.orderId()
        request.setLinkedOrderId(linkedOrderId)
        return request

    }

    /**
     * Builds the request for cleaning and shopping-list submissions. As a side effect it fills
     * timeParts and dateParts, so buildOrderRequest and buildOrderDate must run after that point.
     * The summary must hold a cleaning time, because the split result is unwrapped with !!.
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
            selectedCardId?.let { request.setCardId(it) }
        }
        request.setClientId(baseApplication.currentClient().clientId())
        request.setDeviceId(LoginRepository(baseApplication).deviceId())
        request.setAddressId(baseApplication.deliveryDetails().addressId())
        orderSummary?.slotId()?.let { request.setSlotId(it.toString()) }
        // For example, the time "14:30" splits into "14" and "30". chosenDate is split on spaces
        // into day, month and year.
        timeParts = orderSummary?.cleaningDetails()?.time()?.let { Regex(":").split(it, 0) }?.toTypedArray()!!
        dateParts = Regex(" ").split(baseApplication.chosenDate, 0).toTypedArray()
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

    private var isRetry = false
    private var amountDueLive: MutableLiveData<Double> = MutableLiveData()
    private var cartItems2: List<CartSection.CartItem>? = null
    private var paymentMethodHandler: PaymentMethod? = null

    private var donationTipsData: DonationTipsData? = null

    /**
     * Parsed from the session's preferences on every access. It is null when there is no session
     * or no preferences.
     */
    private val paymentTypeJsonObject: JsonObject?
        get() {
            val session = LoginRepository(baseApplication).getSession()
            val preferences = session?.preferences
            return if (preferences != null) {
                parseJsonObject(preferences)
            } else null
        }
    private lateinit var feesVisible: MutableLiveData<Boolean>
    private lateinit var loadingLiveData: MutableLiveData<Boolean>
    private lateinit var cardSavedStatusLiveData: MutableLiveData<Boolean>
    private lateinit var authLiveData: MutableLiveData<Pair<String, Boolean>>
    private lateinit var canceledOrderLiveData: MutableLiveData<String>
    private lateinit var cardCodeLiveData: MutableLiveData<String>

    /**
     * Mirrors isAuthorized, which initialize reads from the client options.
     */
    val optionEnabled: Boolean
        get() = isAuthorized

    /**
     * Maps the flow to its success handler with an empty order code, the same mapping as
     * routeToFlow.
     */
    fun submitByFlowType(orderID: String?, flowType: SubmitFlowType) {
        when (flowType) {
            SubmitFlowType.FLOW_FOR_SUBMIT_ORDER ->
                handleOrderResult("", orderID, false)
            SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST ->
                handleScheduledOrderResult("", orderID, false)
        }
    }

    /**
     * Does nothing for a null id. Otherwise it checks the order status again through placeOrder.
     */
    fun resubmitOrder(orderID: String?, flowType: SubmitFlowType) {
        orderID?.let { placeOrder(it, flowType) }
    }

    val paymentType: LiveData<String>
        get() = messageLiveData

    /**
     * Returns the "usualPaymentType" string from the session preferences, or null when absent.
     */
    fun getUsualPaymentType(): String? {
        val json = paymentTypeJsonObject

        return if (json != null && json.has("usualPaymentType")) {
            json.get("usualPaymentType").asString
        } else {
            null
        }
    }

    val priceBreakdown: LiveData<Spannable>
        get() = expectedDeliveryText


    /**
     * Adds the Fee badge when there is discount text or, failing that, delivery text. The Balance
     * badge needs a positive subtotal, and the Discount badge needs positive instapoints. The
     * badges always come in that order.
     */
    fun getPromoBadges(): List<PromoBadge> {
        val badges = mutableListOf<PromoBadge>()

        val discountText = formatFeeAmount(discountLive.value)

        if (discountText.isNullOrEmpty()) {
            val feesText = priceBreakdown.value
            if (!feesText.isNullOrEmpty()) {
                badges.add(PromoBadge.Fee)
            }
        } else {
            badges.add(PromoBadge.Fee)
        }

        val balanceValue = subtotalLiveData.value
        balanceValue?.let {
            if (it > 0.0) badges.add(PromoBadge.Balance)
        }

        val instaPointsValue = instapointsLive.value
        instaPointsValue?.let {
            if (it > 0.0) {
                badges.add(PromoBadge.Discount)
            }
        }

        return badges.toList()
    }

    /**
     * Sends the code with the client id, and handleCodeResult takes the answer.
     */
    fun applyDiscountCode(codeToBeAdded: String, source: String?) {
        couponRepository.applyCode(codeToBeAdded, source, null, client?.getClientId()) { result ->
            handleCodeResult(codeToBeAdded, result)
        }
    }

    /**
     * Posts the custom tip to amountDueLive even when it is zero, which clears the custom
     * selection in buildTippingItems. customTipAmount changes only for positive values. Prices are
     * then refreshed.
     */
    fun applyCustomTip(tipAmount: Double) {
        amountDueLive.postValue(tipAmount)
        if (tipAmount > 0) {
            customTipAmount = tipAmount
        }
        client?.setCustomTipAmount(tipAmount)

        refreshPricing(true)

    }

    /**
     * Sets the tip used by the totals and requests. amount, which is sent for online payments,
     * changes only for positive tips. The client keeps the tip as well.
     */
    fun applyTip(tipAmount: Double) {
        this.tipAmount = tipAmount
        if (tipAmount > 0) {
            amount = tipAmount
        }
        client?.setTipAmount(tipAmount)

        refreshPricing(true)

    }

    /**
     * Keeps the summary and the client in step with the chosen instructions.
     */
    fun updateDeliveryInstructions(selectedDeliveryInstructions: List<String>) {
        orderSummary?.selectedDeliveryInstructions = selectedDeliveryInstructions
        client?.setDeliveryInstructions(selectedDeliveryInstructions)
    }

    fun setDeliveryNote(selectedDeliveryNote: String?) {
        deliveryNotes = selectedDeliveryNote
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        paymentMethodHandler = paymentMethod
    }

    /**
     * Every branch ends in fetchInvoiceCountry, with the stored invoice map and last-invoiced flag
     * when the checkout data holds invoice data that is not JSON null. Donation tips and delivery
     * instructions are stored from the same response.
     */
    private fun loadClientData() {
        if (client?.getClientId().isNullOrEmpty()) {
            fetchInvoiceCountry()
        } else {
            client?.getClientId()?.let {
                clientRepository.fetchCheckoutData(it, CheckoutViewModel::class.java.simpleName) { clientResult ->
                    when (clientResult) {
                        is ClientRepository.ClientResult.Success -> {
                            if (clientResult.data != null) {
                                val response = clientResult.data as CheckoutResponse
                                val invatiApp = response.payload?.data?.lastOrderWasInvoiced
                                donationTipsData = response.payload?.data?.donationTips
                                deliveryInstructions = response.payload?.data?.deliveryInstructions

                                val element = response.payload?.data?.invoiceData
                                if (element != null && element !is JsonNull) {
                                    val gson = Gson()

                                    @Suppress("UNCHECKED_CAST")
                                    val map = gson.fromJson(
                                        element.toString(), Map::class.java
                                    ) as Map<String, String>

                                    fetchInvoiceCountry(map, invatiApp)
                                } else {
                                    fetchInvoiceCountry()
                                }
                            } else {
                                fetchInvoiceCountry()
                            }
                        }

                        else -> fetchInvoiceCountry()
                    }
                }
            }
        }
    }

    /**
     * Shows loading and fetches the checkout summary in the client's currency, and
     * handleCheckoutSummaryResult takes the result.
     */
    fun refreshCart() {
        loadingLive.postValue(true)
        _cartRepositoryV3.fetchCheckoutSummary(
            client?.getCurrencyCode(),
            "CheckoutViewModel"
        ) { networkResource ->
            handleCheckoutSummaryResult(networkResource)
        }


    }

    fun getFlowerOrder(): FlowerOrderModel? {
        return flowerOrder
    }

    fun getAmountModel(): AmountModel? {
        return orderSummary?.amount
    }

    fun formatCurrency(amount: Double, currencyCode: String?): String? {
        return AppUtils.formatPrice(amount, currencyCode, currencyDigits, baseApplication)
    }

    /**
     * Returns the summary's subtotal, or 0.0 when it is missing.
     */
    private fun getSubtotal(): Double {
        return orderSummary?.amount?.subtotal ?: 0.0
    }

    /**
     * For example, items 50 plus a delivery fee of 5 minus getTotalAmount 10 gives 45. Adding a
     * total fee of 2, a custom tip of 3 and a tip of 0 gives 50. Only the first part is clamped at
     * zero.
     */
    private fun computeGrandTotal(): Double {
        var calculated = _cartRepositoryV3.calculateItemsTotal() + currentTotal() - getTotalAmount()
        if (calculated < 0) calculated = 0.0

        val due = (amountDueLive.value) ?: 0.0
        return (calculated) + (getTotalFee() + due + tipAmount)
    }

    /**
     * Builds one option per country tip amount, each with an icon chosen by its index, followed by
     * a trailing custom option. The custom option is selected only when a custom amount exists and
     * no preset matched it, and its title is then that amount formatted in the country's currency.
     */
    private fun buildTippingItems(ordercountry: Country): TippingItemModel {

        val items: MutableList<TipAmountItemModel> = java.util.ArrayList()

        val i = orderSummary?.tip?.getAmount()
        val dueAmount = amountDueLive.value ?: 0.0

        val tipObj = ordercountry.getCountryTips()
        if (tipObj != null) {
            val list: List<Double>? = tipObj.getTipAmounts()
            if (list != null) {
                for (i1 in list.indices) {
                    val d = list[i1]

                    val title = formatCurrency(
                        d,
                        ordercountry.getCurrencyCode()
                    )
                    // When a custom tip is held in amountDueLive, a preset is selected only if it
                    // equals that custom amount. Otherwise the preset matching the tip from the
                    // order summary is selected. The comparison is exact, so 2.0 matches only 2.0.
                    val selected = if (dueAmount > 0.0) d == dueAmount else i == d
                    items.add(
                        TipAmountItemModel(
                            title,
                            isSelected = selected,
                            amount = d,
                            icon = TipIcons.iconFor(i1)
                        )
                    )

                }
            }
        }

        val customSelected =
            (dueAmount > 0.0 && items.none { it.isSelected })

        val customTipItem = TipAmountItemModel(
            baseApplication.getLocalizedString("custom_tip_btnTitle"),
            isSelected = customSelected,
            isCustom = true,
            customAmount =
                if (customSelected) formatCurrency(
                    dueAmount,
                    ordercountry.getCurrencyCode()
                ) else null,
            // drawable resource id of the custom tip icon
            icon = 2131231218
        )

        items.add(customTipItem)

        val tippingModel = TippingItemModel(
            ordercountry.getCountryTips(),
            tipItems = items,
            showDeliveryNotes = hasDeliveryNotes()
        )

        return tippingModel
    }

    /**
     * Sets up the whole screen state in a fixed order: picks the client, restores tips, creates
     * the cart repository, then loads client data, delivery options, pricing, cart, fees and
     * tracking. It must run before other methods, because many of them read _cartRepositoryV3.
     */
    fun initialize() {
        // Cleaning orders use the cleaning client. Other orders get the client for the current
        // delivery timestamp.
        client = if (orderSummary?.orderType === OrderType.TYPE_CLEANING) baseApplication.getCleaningClient() else baseApplication.getClient(
            true,
            deliveryTimestamp
        )

        client?.getCustomTipAmount()?.let {
            amountDueLive.postValue(it)
            customTipAmount = it
        }

        client?.getTipAmount()?.let {
            tipAmount = it
            amount = it
        }

        // Must be created before the calls below, which all go through _cartRepositoryV3. Without
        // a client it falls back to id "-1" and an empty token and address.
        _cartRepositoryV3 = CartRepository(
            application, client?.getClientId() ?: "-1",
            client?.getSessionToken() ?: "",
            client?.getAddressId() ?: "",
            client?.getOptions()?.cartType
                ?: baseApplication.getDefaultCartType(),
            flowerOrder
        )

        client?.let {
            _cartRepositoryV3.updateClient(
                it, false,
                CheckoutViewModel::class.java.simpleName
            )
        }


        // False when the client or its options are missing.
        isAuthorized = client?.getOptions()?.isOptionEnabled ?: false

        loadClientData()

        loadDeliveryOptions()

        refreshPricing(true, selectedCardId)

        if (baseApplication.getDeliveryDetails() != null) {
            deliveryDetails = baseApplication.getDeliveryDetails()
        }

        refreshCart2()

        errorLiveData.postValue(buildHourlyFeeLabel())

        updateFromCartResponse()

        refreshFees()

        checkoutTitle.postValue(baseApplication.getLocalizedString("checkout_title"))
        if (!baseApplication.getPendingNote().isNullOrEmpty()) {
            orderSummary?.note = baseApplication.getPendingNote()
        }
        // Converted cart items are stored for getOptionList before the checkout view is tracked.
        cartItems2 = getConvertedCartItems().toMutableList()

        refreshCheckoutState()
    }

    // Transaction info with a placeholder, estimated price
    private fun buildEstimatedPriceJson(): JSONObject {
        val total = "1.00"
        val jsonObject = JSONObject()
        jsonObject.put("totalPrice", total)
        jsonObject.put("totalPriceStatus", "ESTIMATED")
        jsonObject.put("countryCode", client?.getCountry()?.getCountryCode())
        jsonObject.put("currencyCode", client?.getCurrencyCode())
        return jsonObject
    }

    /**
     * Logs the submit event with client, installation and function name. Delivery details are
     * added only when the client enables them and the flower order has details. isRetry is added
     * only when true, and items only when item logging is on. A JSONException while converting is
     * printed and the event is dropped.
     */
    private fun sendOrderEvent(
        functionName: String,
        submitOrderParameters: SubmitOrderParameters,
        client: Client?
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("clientId", client?.getClientId())
        jsonObject.addProperty("installationId", LoginRepository(baseApplication).getInstallationId())
        jsonObject.addProperty("fName", functionName)
        if (client != null && client.isDeliveryDetailsEnabled()) {
            if (flowerOrder?.deliveryDetails != null) {
                val json = Gson().toJson(submitOrderParameters.deliveryDetails)
                val element = Gson().fromJson(json, JsonElement::class.java)
                jsonObject.add("deliveryDetails", element)
            }
        }
        if (isRetry) {
            jsonObject.addProperty("isRetry", isRetry)
        }
        jsonObject.addProperty("deliveryDetailsId", submitOrderParameters.deliveryDetailsId)
        if (baseApplication.isOrderItemsLoggingEnabled()) {
            jsonObject.add("items", submitOrderParameters.items)
        }
        try {
            baseApplication.logEvent(functionName, null, JSONObject(jsonObject.toString()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores balance and delivery fee from the response. withItems chooses between a full price
     * refresh and only refreshing the amount due. Errors are only logged, and other results are
     * ignored.
     */
    private fun handleInstapointsResult(
        withItems: Boolean,
        networkResource: NetworkResource.ProductLoadResult
    ) {
        when (networkResource) {
            is NetworkResource.ProductLoadResult.Success -> {
                balanceLive.postValue((networkResource.data as PriceResponse?)?.data?.balance)
                deliveryFeeLive.postValue((networkResource.data as PriceResponse?)?.data?.deliveryFee)
                if (withItems) {
                    refreshPricing(true)
                } else {
                    refreshAmountDue()
                }
            }

            is NetworkResource.ProductLoadResult.Error -> LogManager.tag(
                "hello"
            ).log("getTotalInstapoints failed: " + networkResource.message)

            else -> {}
        }
    }

    /**
     * Passes the auth data straight on to authorizePayment.
     */
    private fun handlePaymentAuth(
        authData: PaymentAuth.AuthData,
        orderID: String?,
        flowType: SubmitFlowType
    ) {
        authorizePayment(authData, orderID, flowType)
    }

    private val deliveryAddressRepository: DeliveryAddressRepository = DeliveryAddressRepository(baseApplication)
    private val loadingLive = MutableLiveData<Boolean>()
    private val secondStateLive = MutableLiveData<CheckoutSummaryUpdate>()
    private var paymentItemHandler: CheckoutPaymentItem? = null
    private var paymentMethods: PaymentMethodsConfig? = null
    private var cartProductItems: List<CartProductModel>? = null
    private var lastTotal: Double? = null

    fun setPaymentId(paymentId: String?) {
        this.selectedCardId = paymentId
    }

    /**
     * Tracks the method choice, shows loading and authorizes the Google Pay token.
     * onAuthorizeGooglePayResult posts the outcome.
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
     * True only when a "cardReader" method exists and the first one found is enabled.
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

    /**
     * True only when a "creditCard" method exists and the first one found is enabled. Without
     * payment methods it is false.
     */
    fun hasCreditCard(): Boolean {
        val result = paymentMethods?.methods
            ?.firstOrNull { it.type == "creditCard" }
            ?.enabled == true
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

    /**
     * Returns apiVersionJson with a CARD entry put in, or null if a put throws.
     */
    fun getPaymentDataRequest(): JSONObject? {
        return try {
            val request = apiVersionJson
            val methods = JSONArray().apply { put(buildCardPaymentJson()) }
            request.put("allowedPaymentMethods", methods)
            request
        } catch (e: JSONException) {
            null
        }
    }

    val isPaymentSelected: Boolean
        get() = paymentItemHandler?.isDefault == true

    /**
     * Returns without posting when the client has no user id. Otherwise onDeliveryChecked posts
     * the check result.
     */
    fun validateDelivery(deliveryDetails: DeliveryDetails) {
        val userUniqueID = client?.userUniqueID ?: return
        deliveryAddressRepository.checkDeliveryAddress(userUniqueID, deliveryDetails.objectId, CheckoutViewModel::class.java.simpleName) { result ->
            onDeliveryChecked(this, deliveryDetails, result)
        }
    }

    fun getClient(): Client? {
        return client
    }

    fun getCartItems(): List<CartProductModel>? {
        return cartProductItems
    }

    /**
     * Offers cards only when cash is the selected payment, cash is not the user's usual method,
     * and the app holds at least one card.
     */
    fun canPayWithCards(): Boolean {
        if (paymentItemHandler?.paymentType == "cash" && getUsualPaymentType() != "cash") {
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
     * Disables the button first. Adding a new card only shows loading. Online payment, and a
     * credit card with no card picked, reload the payment methods through updateCart. A picked
     * card, or any other method, goes straight to showing the fees.
     */
    fun onCheckoutClicked() {
        // An order request is already running.
        if (orderSubscription != null) return
        setButtonEnabled(false)
        if (isAddNewCreditCard()) {
            loadingLive.value = true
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

    /**
     * Always uses the production Google Pay environment.
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * A positive balance selects the cash prompt. No balance, or zero, asks to add a card.
     */
    fun refreshPayState() {
        val balance = balanceLive.value
        if (balance != null && balance > 0.0) {
            isCashLive.value = true
        } else {
            showAddCardLive.value = true
        }
    }

    /**
     * Builds on the shared apiVersionJson, adding the gateway-tokenized card method, the estimated
     * transaction info, merchant info and no shipping address. It returns null if a put throws.
     */
    fun buildPaymentDataRequest2(publicKey: String): JSONObject? {
        return try {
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

    /**
     * Clears coupon display state. With a positive balance it also resets the used balance, clears
     * item quantities and comments, and reloads payment methods without auto-select.
     */
    fun resetCheckoutState() {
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

    /**
     * With an active coupon, totals are refreshed locally and the button re-enabled. Otherwise the
     * basket is sent for pricing with the chosen method: the payment amount only for stored cards
     * and the tip amount only for online payment. handleCartResponse takes the answer. Without a
     * client nothing happens.
     */
    fun placeOrderPayment() {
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
            cartPayload?.let {
                _cartRepositoryV3.updateBasket(it, CheckoutViewModel::class.java.simpleName) { result ->
                    handleCartResponse(result)
                }
            }
        }
    }

    fun getDiscountLive(): LiveData<Double> {
        return deliveryFee
    }

    /**
     * Scheduled orders send the app's scheduling JSON. The request uses the current total, and
     * handlePaymentMethodsResponse receives isOnlyUpdate and temporaryTransactionId.
     */
    fun updateCart(isOnlyUpdate: Boolean = false, temporaryTransactionId: String? = null, isOnline: Boolean? = null) {
        loadingLive.value = true
        val addressJson: JsonObject? = if (isScheduledOrder()) {
            baseApplication.scheduling?.let { JsonParser.parseString(it.toString()).asJsonObject }
        } else {
            null
        }
        _cartRepositoryV3.getPaymentMethods(
            userUniqueID = client?.userUniqueID,
            total = currentTotal(),
            addressJson = addressJson,
            tag = CheckoutViewModel::class.java.simpleName
        ) { result ->
            handlePaymentMethodsResponse(isOnlyUpdate, temporaryTransactionId, result)
        }
    }

    /**
     * Clears discounts, applies a pending promotion, fetches prescription documents, clears the
     * cart and marks an instant order as submitted. An order that is not canceled is tracked,
     * logged and published through orderCodeLiveData, and clearPendingState runs afterwards. A
     * canceled order only publishes its id through canceledOrderLive.
     */
    fun handleOrderResult(orderCODE: String?, orderID: String?, orderCanceled: Boolean) {
        resetAmounts()
        if (!orderCanceled) {
            trackOrderPlaced(orderCODE.orEmpty(), orderID.orEmpty(), null)
        }
        if (baseApplication.pendingPromotion != null) {
            baseApplication.setAppliedPromotion(baseApplication.pendingPromotion)
            baseApplication.setPendingPromotion(null)
        }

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
            submitOrder(orderID.orEmpty())
            baseApplication.logOrderEvent("instantOrder", orderID, "submitOrder")
        }
        if (orderCanceled) {
            canceledOrderLive.value = orderID
        } else {
            orderCodeLiveData.value = orderID
        }
        if (!orderCanceled) {
            clearPendingState()
        }
    }

    /**
     * Does nothing for a null id, so observers never see a declined event without an order.
     */
    fun setDeclinedData(orderID: String?, flowType: SubmitFlowType) {
        if (orderID == null) return
        declinedDataLiveData.value = PaymentDeclinedData(orderID, flowType)
    }

    fun getTaxLive(): LiveData<Double> {
        return discountAmountLiveData
    }

    /**
     * Edit and add-item scheduled orders skip submission tracking. The cart, balance, notes and
     * replacements are cleared for every outcome. A non-empty shopping list name is reset, and the
     * order id goes to messageLiveData, or to canceledShoppingListLive when the order was
     * canceled.
     */
    fun handleScheduledOrderResult(orderCODE: String?, orderID: String?, orderCanceled: Boolean) {
        if (orderSummary?.orderType != OrderType.TYPE_EDIT_SCHEDULED &&
            orderSummary?.orderType != OrderType.TYPE_ADD_ITEM_SCHEDULED
        ) {
            if (!orderCanceled) {
                submitOrder(orderID.orEmpty())
                trackOrderPlaced(orderCODE.orEmpty(), orderID.orEmpty(), baseApplication.scheduling.getInt("schedulingType"))
            }
        }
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

        if (baseApplication.shoppingListName != "") {
            baseApplication.setShoppingListName("")
            baseApplication.setShoppingListModified(false)
        }

        if (orderCanceled) {
            canceledShoppingListLive.value = orderID
        } else {
            messageLiveData.value = orderID
        }
    }

    /**
     * Tracks the checkout view when there is a client, then logs the checkout-loaded event.
     */
    fun refreshCheckoutState() {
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
     * rawValue is the number that fromRawValue maps back to a flow.
     */
    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

    private val paymentDeclinedLiveData = MutableLiveData<PaymentDeclinedData?>()
    private val checkoutEventLiveData = MutableLiveData<CheckoutEvent?>()
    private val checkoutSectionsLiveData = MutableLiveData<List<CheckoutSection>?>()

    private val subtotalAmountLiveData = MutableLiveData<AmountModel?>()
    private val totalAmountLiveData = MutableLiveData<AmountModel?>()
    private val subtotalLiveData = MutableLiveData<Double?>()
    private val alertLiveData = MutableLiveData<Boolean?>()
    private val noticeLiveData = MutableLiveData<Boolean?>()
    private val paymentFlagLiveData = MutableLiveData<Boolean?>()
    private val completionLiveData = MutableLiveData<Boolean?>()
    private val validationLiveData = MutableLiveData<Boolean?>()
    private val warningLiveData = MutableLiveData<String?>()
    private val cartDiscountLiveData = MutableLiveData<Double?>()
    private val checkoutButtonState = MutableLiveData<Pair<String, Boolean>?>()
    private val tipAmountLiveData = MutableLiveData<Double?>()

    private val itemsJson = JSONArray()
    private var deliveryFeeAmount = 0.0
    private var orderTotal = 0.0

    private var paymentSummary: PaymentSummary? = null
    private var paymentMethodsInfo: PaymentMethodsInfo? = null
    private var paymentSummaries: List<PaymentSummary>? = null
    private var selectedPaymentItem: CheckoutPaymentItemModel? = null
    private var referenceId: String? = null
    private var codes: Array<String>? = null

    private var optionList: List<CheckoutRow.ProductItem> = emptyList()


    fun getSelectedPaymentId(): String? = paymentMethod
    fun getAlertLiveData(): LiveData<Boolean?> = alertLiveData
    fun getOrderTotal(): Double = orderTotal
    fun getSubtotalLiveData(): LiveData<Double?> = subtotalLiveData
    fun getDeliveryFee(): Double = deliveryFeeAmount
    fun getSelectedPayment(): CheckoutPaymentItemModel? = selectedPaymentItem
    fun getWarningLiveData(): LiveData<String?> = warningLiveData
    fun getPricing(): CheckoutSettings? = checkoutSettings
    fun getDeliveryDetailsLiveData(): LiveData<Pair<Boolean, DeliveryDetails>?> = deliveryDetailsLiveData
    fun getPaymentSummary(): PaymentSummary? = paymentSummary
    fun getPaymentFlagLiveData(): LiveData<Boolean?> = paymentFlagLiveData
    fun getPendingTotal(): Double? = amountDue

    /**
     * Also overwrites paymentMethod from selectedPaymentItem, so a null item clears the method.
     * The button defaults to enabled when no flag is passed.
     */
    fun setButtonEnabled(isButtonEnabled: Boolean? = null) {
        paymentMethod = selectedPaymentItem?.getPaymentType()
        checkoutButtonState.postValue(Pair(getOrderTypeTitle(), isButtonEnabled ?: true))
    }

    fun clearWarning() {
        warningLiveData.value = null
    }

    fun clearNotice() {
        noticeLiveData.value = null
    }

    fun clearPaymentFlag() {
        paymentFlagLiveData.value = null
    }

    fun clearAlert() {
        alertLiveData.value = null
    }

    fun clearCompletion() {
        completionLiveData.value = null
    }

    fun clearValidation() {
        validationLiveData.value = null
    }

    fun clearTokens() {
        pendingTransactionId = null
        couponName = null
    }

    /**
     * Clears the invoice map, swaps in the new summary and resets coupon state. The held tipping
     * and donation items are then reattached, and the view is tracked again.
     */
    fun setOrderSummary(orderSummaryModel: OrderSummaryModel?) {
        isLoading.value = true
        invoiceDataMap?.clear()
        orderSummary = orderSummaryModel
        resetCheckoutState()
        orderSummary?.setTippingItem(tippingItem)
        orderSummary?.setDonationTippingItem(donationTipping)
        refreshCheckoutState()
    }

    /**
     * Cleaning orders publish the summary amount as the subtotal and leave the total untouched.
     * Other orders publish subtotal and total in the summary's currency.
     */
    fun updateAmounts() {
        val orderSummaryModel = orderSummary
        if (orderSummaryModel?.getOrderType() == OrderType.TYPE_CLEANING) {
            subtotalAmountLiveData.value = orderSummaryModel.getAmount()
        } else {
            subtotalAmountLiveData.value = AmountModel(getSubtotal(), orderSummaryModel?.getAmount()?.getCurrency())
            totalAmountLiveData.value = AmountModel(getTotal(), orderSummaryModel?.getAmount()?.getCurrency())
        }
    }

    /**
     * Runs on the IO dispatcher. Adds the item to the wishlist when it is not there, otherwise
     * removes it, then refreshes the displayed item prices.
     */
    fun submitObject(objectId: String, isInWishlist: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val session = installationRepository.getSession()
            val token = session?.getToken() ?: ""
            val userId = getClient()?.getUserId()
            val systemInfo = getApp().getSystemInfo()
            if (!isInWishlist) {
                wishlistManager
                    .addItem(getApp(), token, WishlistRequest(objectId, userId = userId, systemInfo = systemInfo))
                    .collect(CheckoutCollector(this@CheckoutViewModel, isAdding = !isInWishlist, objectId))
            } else {
                wishlistManager
                    .removeItem(getApp(), token, WishlistRequest(objectId, userId = userId, systemInfo = systemInfo))
                    .collect(CheckoutCollector(this@CheckoutViewModel, isAdding = !isInWishlist, objectId))
            }
            updateItemPrices()
        }
    }


    /**
     * Restaurant, grocery, pharmacy and pet shop orders go through the shopping-list endpoint,
     * shopping lists through submitShoppingList, and any other type through submitOrder.
     */
    fun handleOrderType() {
        when (orderSummary?.getOrderType()) {
            OrderType.TYPE_RESTAURANT, OrderType.TYPE_GROCERY, OrderType.TYPE_PHARMACY, OrderType.TYPE_PETSHOP ->
                submitShoppingListOrder()

            OrderType.TYPE_SHOPPING_LIST ->
                submitShoppingList()

            else ->
                submitOrder()
        }
    }

    /**
     * Rebuilds every checkout section, then picks the payment item. When asked, and when the last
     * used method was Google Pay, that item or the first enabled one is selected. Otherwise the
     * selected item is used, or the first enabled one, and a disabled Google Pay item is replaced
     * by the first enabled item. An empty payment section leaves the selection unchanged.
     */
    fun refreshCheckoutPayments(shouldCheckLastUsed: Boolean? = null) {

        val cardsList =
            if (client == null) null else CheckoutSectionsBuilder(
                baseApplication,
                client!!,
                flowerOrder,
                selectedCardId,
                paymentMethodsInfo,
                paymentSummary,
                paymentMethod,
                isDeliveryTooFar(),
                invoiceDataMap,
                isPaymentCheckPending,
                true,
                selectedPaymentItem,
                couponName,
                pendingTransactionId,
                isAuthorized,
                orderSummary?.getItemCount(),
                getTipAmountLiveData().value ?: 0.0,
                buildSummary(),
                deliveryInstructions,
                optionList,
                _cartRepositoryV3.getStoreId(),
                _cartRepositoryV3.getCartData()?.getCart()?.getCode().isNullOrEmpty(),
                _cartRepositoryV3.isExpressDelivery()
            ).build(orderSummary)

        checkoutSectionsLiveData.value = cardsList
        val paymentSection = getCheckoutSectionsLiveData().value?.find { it is CheckoutSection.PaymentSection }
        if (paymentSection != null && paymentSection.getItems().isNotEmpty()) {
            // Prefer the last used Google Pay method when asked to
            if (shouldCheckLastUsed == true && lastPaymentMethod?.getMethod() == "googlePay") {
                paymentMethod = lastPaymentMethod?.getMethod()
                val preselected = (paymentSection.getItems() as List<CheckoutPaymentItemModel>)
                    .find { it.getPaymentKey() == paymentMethod }
                val matchedItem = preselected
                    ?: paymentSection.getItems().find { it.isEnabled() }
                    ?: return
                val payMethodItem = matchedItem as CheckoutPaymentItemModel
                getCheckoutSectionsLiveData().value?.find { it is CheckoutSection.PaymentSection }
                    ?.getItems()?.forEach { it.setSelected(false) }
                payMethodItem.setSelected(true)
                selectedPaymentItem = payMethodItem
                updatePaymentSelection()
                // When the chosen method cannot place an order and there are no delivery notes,
                // the tip is reset to zero and no tip option stays selected.
                if (!canPlaceOrder() && !hasDeliveryNotes()) {
                    tipAmountLiveData.value = 0.0
                    tippingItem?.getTipAmounts()?.forEach { it.setSelected(false) }
                }
                updateAmounts()
            }
            val defaultMethod = paymentSection.getItems().find { it.isSelected() }
                ?: paymentSection.getItems().find { it.isEnabled() }
                ?: return
            val googlePayItem = defaultMethod as CheckoutPaymentItemModel
            val selectedMethod = if (googlePayItem.getPaymentType() == "googlePay" && !googlePayItem.isEnabled()) {
                (paymentSection.getItems().find { it.isEnabled() } ?: return) as CheckoutPaymentItemModel
            } else {
                googlePayItem
            }
            selectedPaymentItem = selectedMethod
            updatePaymentSelection()
            if (!canPlaceOrder() && !hasDeliveryNotes()) {
                tipAmountLiveData.value = 0.0
                tippingItem?.getTipAmounts()?.forEach { it.setSelected(false) }
            }
            updateAmounts()
            paymentFlagLiveData.value = true
        }
    }


    /**
     * Reformats the display price of each product row in a coroutine, treating a missing price as
     * zero, then notifies the observers.
     */
    fun updateItemPrices() {
        viewModelScope.launch {
            setOptionList(getOptionList().map { item ->
                when (item) {
                    is CheckoutRow.ProductItem -> item.copy(
                        displayPrice = wishlistManager.formatPrice(item.price.orZero())
                    )

                    else -> item
                }
            }.toList())

            notifyItemsUpdated()
        }
    }

    private var paymentAmount: Double? = null
    private var paymentMethodItemHandler: PaymentMethodItem? = null
    private val paymentCardsRepository: PaymentCardsRepository = PaymentCardsRepository(baseApplication)
    private val orderPaymentRepository: OrderPaymentRepository = OrderPaymentRepository(baseApplication)
    private val instapointsRepository: InstapointsRepository = InstapointsRepository(baseApplication)
    private val checkoutDataRepository: CheckoutDataRepository = CheckoutDataRepository(baseApplication)
    var checkoutEntries: List<CheckoutSection.Entry> = emptyList()
    private val subtitleLiveData: MutableLiveData<String> = MutableLiveData()
    private val infoMessageLive: MutableLiveData<String> = MutableLiveData()
    private val messageWithFlagLive: MutableLiveData<Pair<String, Boolean>> = MutableLiveData()
    private val progressLive: MutableLiveData<Boolean> = MutableLiveData()
    private val closeScreenLive: MutableLiveData<Boolean> = MutableLiveData()
    private val successLive: MutableLiveData<Boolean> = MutableLiveData()
    private val checkoutCardsLive: MutableLiveData<List<CheckoutItem>> = MutableLiveData()
    private val declinedAuthLiveData: MutableLiveData<WebViewAuthData> = MutableLiveData()
    private val firstStateLive: MutableLiveData<WebViewAuthData> = MutableLiveData()
    private val navigateToErrorLive: MutableLiveData<WebViewAuthData> = MutableLiveData()
    private var savedCardItems: List<SavedCard>? = null



    // Uses a card that is already loaded, otherwise reloads the cards first.
    fun selectCard(selectedCardId: String?) {
        // Looks up the id among the cards already loaded. A null savedCardItems or no match falls
        // through to a network reload, which reports through onCartItemsLoaded.
        val card = savedCardItems?.firstOrNull { it.cardId == selectedCardId }
        if (card != null) {
            selectedCard = card
            refreshPaymentSelection()
            return
        }
        loadCardAndSelect(selectedCardId)
    }

    fun clearErrorLiveData(){ errorLiveData.postValue(null) }

    fun getAlertLive(): LiveData<Boolean> = alertLive

    fun getExtraFeeLiveData(): LiveData<Double> = extraFeeLiveData

    fun refreshAmounts() {
        updateAmounts()
    }

    /**
     * Without a country there is no currency to build tipping or donation items, so only the
     * invoice details are refreshed. Tipping is updated before donation, and when donationTipsData
     * are absent the invoice is refreshed instead of the donation.
     */
    fun updateOrderSummary() {
        val model = country ?: run {
            updateInvoiceDetails()
            return
        }

        orderSummary?.updateTipping(buildTippingItems(model))

        val settings = donationTipsData
        if (settings != null) {
            orderSummary?.updateDonation(buildDonationTippingItem(settings, model.currencyCode))
        } else {
            updateInvoiceDetails()
        }
    }

    fun getCartEmptyLiveData(): LiveData<Boolean> = cartEmptyLiveData

    fun hasCartItems(): Boolean {
        val items = baseApplication.cartProducts
        return items != null && items.size > 0
    }

    fun clearGooglePayPublicKey(){ googlePayPublicKey.postValue(null)}

    fun getGooglePayPublicKey(): LiveData<String> = googlePayPublicKey

    fun clearShowAddCardLive(){ showAddCardLive.postValue(null)}

    fun getShowAddCardLive(): LiveData<Boolean> = showAddCardLive

    fun getSmallOrderFeeLiveData(): LiveData<Double> = smallOrderFeeLiveData

    fun clearCardSaveLive(){ cardSaveLive.postValue(null)}

    fun getCardSaveLive(): LiveData<Boolean> = cardSaveLive

    /**
     * Fetches the user's cards, and onCartItemsLoaded selects the requested one.
     */
    fun loadCardAndSelect(selectedCardId: String?) {
        val userID = client?.userId
        paymentCardsRepository.fetchCards(userID, CheckoutViewModel::class.java.simpleName) { items ->
            onCartItemsLoaded(this, selectedCardId, items)
        }
    }

    fun clearLoadingLive(){ loadingLive.postValue(null) }

    fun getLoadingLive(): LiveData<Boolean> = loadingLive

    /**
     * Requests the order submission for the given flow, and onNetworkResult handles the answer.
     */
    fun submitOrder(orderID: String?, flowType: SubmitFlowType) {
        val isShoppingListFlow = flowType == SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST
        orderPaymentRepository.requestOrderSubmission(orderID, isShoppingListFlow, "javaClass") { networkResource ->
            onNetworkResult(this, orderID, flowType, networkResource)
        }
    }

    fun clearIsCashLive(){ isCashLive.postValue(null) }

    fun getIsCashLive(): LiveData<Boolean> = isCashLive

    fun clearFirstState(){ firstStateLive.postValue(null) }

    fun getFirstStateLive(): LiveData<WebViewAuthData> = firstStateLive

    fun findPopUpState(): CheckoutItem? = checkoutCardsLive.value?.find { it is CheckoutItem.PopUpState }

    fun clearDeclinedDataLiveData(){ declinedDataLiveData.postValue(null) }

    fun getErrorResource(): LiveData<CartRepository.BasketResult.FailureResult<*>> = errorResource

    /**
     * Shows the Edenred failure message through paymentMethodItemHandler, if any, and also posts it so
     * observers react.
     */
    fun handleEdenredAuthFailure() {
        val message = baseApplication.getString("edenred_failed_auth_message")
        paymentMethodItemHandler?.showError(message)
        errorLiveData.postValue(message)
    }

    fun clearNavigateToErrorLive(){ navigateToErrorLive.postValue(null) }

    fun getErrorMessage(): LiveData<String> = errorMessage

    /**
     * A null custom message falls back to the localized "tabby_failed_auth_message". The message
     * is both shown through paymentMethodItemHandler and posted to errorLiveData.
     */
    fun handleAuthFailure(customErrorMessage: String?) {
        val message = customErrorMessage ?: baseApplication.getString("tabby_failed_auth_message")
        paymentMethodItemHandler?.showError(message)
        errorLiveData.postValue(message)
    }

    fun clearDeclinedLiveData(){ declinedAuthLiveData.postValue(null) }

    fun getDeclinedDataLiveData(): LiveData<PaymentDeclinedData> = declinedDataLiveData

    fun getCheckoutTitle(): LiveData<String> = checkoutTitle

    /**
     * Keeps the existing entries and adds the payment handler's key and value. For example, an
     * existing entry for "company" plus a key "vat" with value "123" gives both. When the map is
     * empty, the "edenred" type is used as the key instead of paymentKey.
     */
    fun mergeInvoiceData() {
        val mergedData = mutableMapOf<String, String?>()
        mergedData.clear()

        val currentInvoiceData = invoiceDataMap
        if (currentInvoiceData != null) {
            mergedData.putAll(currentInvoiceData)
        }

        when {
            currentInvoiceData.isNullOrEmpty() -> {
                val key = if (paymentMethodItemHandler?.paymentType == "edenred") {
                    paymentMethodItemHandler?.paymentType
                } else {
                    paymentMethodItemHandler?.paymentKey
                }
                if (key != null) {
                    mergedData[key] = paymentMethodItemHandler?.paymentValue
                }
            }

            else -> {
                currentInvoiceData.entries.forEach { entry ->
                    if (entry.key == paymentMethodItemHandler?.paymentKey) {
                        mergedData[entry.key] = paymentMethodItemHandler?.paymentValue
                        return@forEach
                    }

                    val nonPointsKey = paymentMethodItemHandler?.paymentKey
                    if (nonPointsKey != null) {
                        mergedData[nonPointsKey] = paymentMethodItemHandler?.paymentValue
                    }
                }
            }
        }

        invoiceDataMap?.clear()
        invoiceDataMap?.putAll(mergedData)
    }

    fun clearErrorLiveData2(){ errorLiveData2.postValue(null) }

    fun getNavigateToErrorLive(): LiveData<WebViewAuthData> = navigateToErrorLive

    /**
     * Google Pay is saved as the "creditCard" type with a GOOGLE_PAY wallet type. Any other method
     * removes the wallet type. Missing session preferences start from an empty object.
     */
    fun savePaymentMethod() {
        val gson = Gson()
        val loginRepository = LoginRepository(baseApplication)
        val sessionJson: String? = loginRepository.session?.preferencesJson
        val jsonSession = gson.fromJson(sessionJson, JsonObject::class.java) ?: JsonObject()

        if (paymentMethod == "googlePay") {
            jsonSession.addProperty("lastUsedWalletType", "GOOGLE_PAY")
            jsonSession.addProperty("lastUsedPaymentType", "creditCard")
        } else {
            jsonSession.addProperty("lastUsedPaymentType", paymentMethod)
            jsonSession.remove("lastUsedWalletType")
        }

        LoginRepository(baseApplication).savePreferences(jsonSession, "setPaymentMethod", jsonSession)
    }

    fun clearCanceledOrderLive(){ canceledOrderLive.postValue(null) }

    fun getDeclinedLiveData(): LiveData<WebViewAuthData> = declinedAuthLiveData

    fun clearFeesVisibleLiveData(){ feesVisibleLiveData.postValue(null) }

    fun getErrorLiveData2(): LiveData<Boolean> = errorLiveData2

    /**
     * Requests instapoints for the checkout products, and handleInstapointsResult decides what to
     * refresh.
     */
    fun loadInstapoints(shouldRefreshPaymentsAfter: Boolean) {
        val products = _cartRepositoryV3.checkoutProducts
        val userID = client?.userId
        instapointsRepository.fetchInstapoints(userID, products) { result ->
            handleInstapointsResult(
                shouldRefreshPaymentsAfter,
                result
            )
        }
    }

    fun setDeliveryTimestamp(timestamp: Long?){
        deliveryTimestamp = timestamp
    }

    fun clearCanceledShoppingListLive(){ canceledShoppingListLive.postValue(null) }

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

    /**
     * 0 maps to the order flow and 1 to the shopping-list flow. Null or any other value falls back
     * to the order flow.
     */
    fun fromRawValue(flowTypeRawValue: Int?): SubmitFlowType {
        for (b in SubmitFlowType.values()) {
            val c1: Int = b.rawValue
            if (flowTypeRawValue != null && c1 == flowTypeRawValue.toInt()) return b
        }
        return SubmitFlowType.FLOW_FOR_SUBMIT_ORDER
    }

    fun getCanceledShoppingListLive(): LiveData<String> = canceledShoppingListLive

    /**
     * Data for an authentication web view: the URL to open, optional extra text and the flow to
     * resume afterwards.
     */
    data class WebViewAuthData(
        val authURL: String,
        val extras: String?,
        val flowType: SubmitFlowType
    )
}

package com.dradavo.instashop.cart.viewModel

import android.app.Application
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CouponRepository
import com.dradavo.instashop.repositories.CustomOptionsFragment
import com.dradavo.instashop.repositories.DeliveryRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.OrderRepository
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.AnalyticsHelper
import com.dradavo.instashop.utils.AppUtils
import account.AppConfig
import account.Session
import wishlist.WishlistRepository
import org.json.JSONObject
import coupons.CouponItem
import coupons.CouponValidationResponse
import checkout.ServiceDetails
import checkout.SubmitOrderParameters
import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CheckoutViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * rawValue gives each flow a fixed integer: 0 for an order, 1 for a shopping list.
     */
    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1);
    }

    data class PaymentDeclinedData(val orderID: String, val flowType: SubmitFlowType)

    // Services
    private val baseApplication: BaseApplication
    private lateinit var _cartRepositoryV3: CartRepository
    private val checkoutRepository: CustomOptionsFragment
    private val deliveryRepository: DeliveryRepository
    private val codeRepository: CouponRepository
    private val orderRepository2: OrderRepository

    private val googlePayPublicKey: MutableLiveData<String>

    private val apiVersionJson: JSONObject

    // ── Data fields ─────────────────────────────────────────────────────────────
    private var client: Client? = null
    private var country: Country? = null
    private var orderSummary: OrderSummaryModel? = null
    private var submitOrderParameters: SubmitOrderParameters? = null

    // ── Live data ────────────────────────────────────────────────────────────────
    private val isLoading: MutableLiveData<Boolean>
    private val errorMessage: MutableLiveData<String>
    private val errorLiveData: MutableLiveData<String>
    private val errorLiveData2: MutableLiveData<Boolean>
    private val cartNameLiveData: MutableLiveData<String>
    private val deliveryFeeLive: MutableLiveData<Double>
    private val deliveryDetailsLiveData: MutableLiveData<Pair<Boolean, DeliveryDetails>>

    // ── Discount / coupon ────────────────────────────────────────────────────────
    private var couponName: String? = null
    private var pendingTransactionId: String? = null
    private var amountDue: Double? = null

    private var paymentMethod: String? = null

    /**
     * Falls back to 0.0 when the discount live data holds no value.
     */
    private fun currentTotal(): Double {
        return getDiscountLive().value ?: 0.0
    }

    /**
     * Sends the purchase and "app_order" analytics events for a placed order, then stores
     * last-order attributes. The cart is read once here, so both events and the saved attributes
     * use the same items.
     */
    private fun trackOrderPlaced(orderCode: String, objectId: String, schedulingType: Int?) {
        val cartItems = _cartRepositoryV3.getCartItems(true)

        var deliveryFee = 0.0
        var orderSubtotal = 0.0
        // Subtotal is the sum of quantity times price per cart entry. For example, 2 × 3.5 plus 1
        // × 4.0 gives 11.0. An entry without a quantity or price fails here.
        cartItems.entrySet().forEach { (_, value) ->
            orderSubtotal += value.asJsonObject["quantity"].asInt * value.asJsonObject["price"].asDouble
        }
        // Delivery fee stays 0.0 unless the client's status settings supply delivery charges.
        client?.getStatus()?.info?.deliveryCharges?.let { deliveryFeeFromSettings ->
            deliveryFee = deliveryFeeFromSettings
        }
        // The grand total is reported both as the purchase value and as "cartValue", so the two
        // events always agree.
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
            // Scheduling type 0 maps to weekly and 1 to monthly. Any other value is reported as
            // oneTime. When the type is null, no property is added.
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
        // This formats in the device's default time zone. The trailing 'Z' in the pattern is only
        // a literal character.
        val timeStampString =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date())
        props.addProperty("deliveryDate", timeStampString)


        // A null or zero order count counts as a first order ("acquisition"). Only a positive
        // count gives "reorder".
        var cnt: Int? = LoginRepository(baseApplication).getSession()?.orderCount
        if (cnt != null && cnt > 0) {
            props.addProperty("orderType", "reorder")
        } else {
            props.addProperty("orderType", "acquisition")
        }


        // This block must stay after the earlier "deliveryDate". For scheduled orders it replaces
        // the current timestamp with the scheduled delivery date.
        if (schedulingType != null) {
            val scheduleTypeParam = when (schedulingType) {
                0 -> "weekly"
                1 -> "monthly"
                else -> "oneTime"
            }
            props.addProperty("schedulingType", scheduleTypeParam)
            val scheduledObj: JSONObject = baseApplication.getScheduledDelivery()
            props.addProperty("deliveryTime", scheduledObj["deliveryHours"])
            props.addProperty("deliveryDate", scheduledObj["deliveryDate"])
        }

        if (client?.getClientId() != null) {
            props.addProperty("clientId", client?.getClientId())
        }
        if (client?.getCompanyId() != null) {
            props.addProperty("companyId", client?.getCompanyId())
        }
        // Only vertical maps of type LinkedTreeMap yield names, taken from the keys. For example,
        // keys food and pharmacy give "#food#pharmacy#". This list has no limit, so the truncation
        // marker never appears.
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

        // An empty list joins to just the prefix and postfix, "##". The takeIf check drops that,
        // so the property is left out rather than sent empty. Two brands give "#b1#b2#".
        cartItems.entrySet()
            .mapNotNull { (_, json) -> json.asJsonObject["brandId"]?.asString }
            .joinToString(prefix = "#", separator = "#", postfix = "#", limit = 23, truncated = "#")
            .takeIf { it != "##" }
            ?.let { brandId ->
                props.addProperty("brandId", brandId)
            }

        // Same rule as brand ids: categories are read from each item's "category" field, and an
        // empty result is not sent.
        cartItems.entrySet()
            .mapNotNull { (_, json) -> json.asJsonObject["category"]?.asString }
            .joinToString(prefix = "#", separator = "#", postfix = "#", limit = 23, truncated = "#")
            .takeIf { it != "##" }
            ?.let { categoryId ->
                props.addProperty("categoryId", categoryId)
            }

        // This is formatted separately from "deliveryDate". That keeps it the moment of the event
        // even when the scheduled date has replaced the delivery date.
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
     * Stores the last-order details as user attributes and resets the abandoned-cart attributes.
     * It then adds vertical, product, brand and category ids to their attribute arrays.
     */
    private fun saveLastOrder(orderCode: String, itemArr: JsonObject) {
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_order_id", orderCode)
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_ordered_shop_id", client?.getClientId())
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_ordered_shop", client?.getName())
        val dateString: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        // Unlike the event timestamps, this date is formatted in UTC, so the literal 'Z' matches
        // the zone.
        dateString.timeZone = TimeZone.getTimeZone("UTC")
        val myDate = dateString.format(Date())
        AnalyticsHelper(baseApplication).setCustomAttribute("app_last_order_date", myDate)

        // Placing an order clears the abandoned-cart attributes by setting them to empty strings.
        AnalyticsHelper(baseApplication).setCustomAttribute("app_abandoned_cart_product_name", "")
        AnalyticsHelper(baseApplication).setCustomAttribute("app_abandoned_cart_vendor_name", "")
        AnalyticsHelper(baseApplication).setCustomAttribute("app_abandoned_cart_vendor_slug", "")
        AnalyticsHelper(baseApplication).setCustomAttribute("app_order_company_id", client?.getCompanyId())
        AnalyticsHelper(baseApplication).setCustomAttribute("app_order_client_id", client?.getClientId())
        // The flush is requested before the array attributes below are added. Those additions are
        // not part of this immediate flush.
        Braze.getInstance(baseApplication.applicationContext).requestImmediateDataFlush()
        val verticalNames = client?.getVerticals() as? LinkedTreeMap<*, *>
        verticalNames?.keys?.toTypedArray()?.forEach { vn ->
            AnalyticsHelper(baseApplication).addToCustomAttributeArray("app_order_vertical_name", vn.toString())
        }
        // Each cart key is added as a product id. Brand and category ids are added only when the
        // item has those fields.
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

    private val analytics: WishlistRepository


    /**
     * Builds the checkout-loaded event properties from the current client, cart and payment
     * method. Both "shopId" and "shopCode" carry the client id.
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

    private fun buildServiceDetails(): ServiceDetails {
        val details = ServiceDetails()
        details.serviceInfo = buildServiceInfo()
        // The amount is truncated to an integer, so 12.9 becomes 12. It is null when there is no
        // order summary or amount.
        details.amount = orderSummary?.amount?.value?.toInt()
        details.discount = 0
        details.header = buildDateHeader()
        return details
    }

    /**
     * Checks the order's status through the cart repository, using the shopping-list path when the
     * flow type says so. The result goes to onCartResult along with the same order id and flow
     * type.
     */
    private fun placeOrder(orderID: String, flowType: SubmitFlowType) {
        val isShoppingListFlow = (flowType == SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST)
        val model = this
        _cartRepositoryV3.checkOrderStatus(orderID, isShoppingListFlow, "CheckoutViewModel") { result ->
            onCartResult(model, orderID, flowType, result)
        }
    }

    private fun submitOrder(objectId: String) {
        Analytics.trackOrderSubmitted(
            baseApplication, objectId, client,
            submitOrderParameters, _cartRepositoryV3.getProducts(), getCartTotal()
        )
    }


    /**
     * Validates the coupon only when a client is loaded; otherwise nothing happens. A successful
     * validation applies the discount and then continues with placeOrderPayment.
     */
    private fun applyCoupon(couponItem: CouponItem) {
        client?.let { currentClient ->
            val model = this
            codeRepository.validateCoupon(currentClient, couponItem) { result ->
                when (result) {
                    is NetworkResource.ProductLoadResult.Success -> {
                        val response = result.data as CouponValidationResponse?
                        response?.let {
                            // A failed validation shows its message through cartNameLiveData. In
                            // that case no discount or promotion is applied.
                            if (it.success == false) {
                                isLoading.p(true)
                                cartNameLiveData.p(it.message)
                            } else {
                                // The discount is added to any coupon discount already stored, so
                                // applying two coupons adds both amounts together.
                                couponItem.discountAmount?.let { promoDiscount ->
                                    baseApplication.setCouponDiscount(
                                        baseApplication.getCouponDiscount() +
                                                promoDiscount.toDouble()
                                    )
                                    pendingTransactionId =
                                        formatTotal(promoDiscount.toDouble())
                                }
                                couponItem.code?.let { couponCode ->
                                    couponName = couponCode
                                }
                                // The promotion is applied and tracked only when the coupon has a
                                // promo code.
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
                                // Payment continues only after a successful validation; errors and
                                // loading states stop before this point.
                                model.placeOrderPayment()
                            }
                        }
                    }

                    is NetworkResource.ProductLoadResult.Error -> {
                        // Errors and loading states both set the loading flag and report their
                        // text through errorMessage.
                        isLoading.p(true)
                        errorMessage.p(result.error)
                    }

                    is NetworkResource.ProductLoadResult.Loading -> {
                        isLoading.p(true)
                        errorMessage.p(result.message)
                    }
                }
            }
        }
    }


    /**
     * Colors the last spannedText.length characters of fullText white. For example, "Total 10"
     * with "10" spans positions 6 to 8. spannedText must not be longer than fullText, or the span
     * start would be negative and setSpan would reject it.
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
}

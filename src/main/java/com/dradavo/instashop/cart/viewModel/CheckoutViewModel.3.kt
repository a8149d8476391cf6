package com.dradavo.instashop.cart.viewModel

import android.app.Application
import androidx.lifecycle.B_2
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.extensions.calculateDistance
import com.dradavo.instashop.extensions.withTimeOffset
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.OrderHistoryResponse
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CheckoutRepository
import com.dradavo.instashop.repositories.CouponRepository
import com.dradavo.instashop.repositories.DeliveryResource
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.OrderRepository
import com.dradavo.instashop.repositories.OrderStatusRepository
import com.dradavo.instashop.takeAway.CarModel
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.AnalyticsHelper
import com.dradavo.instashop.utils.AppUtils
import history.OrderHistoryStore
import network.Subscription
import payments.PaymentHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import requests.CarDetails
import requests.SubmitOrderParameters
import responses.CartResponse
import responses.CouponsResponse
import responses.DeliveryCheckResponse
import responses.SubmitOrderResponse
import wishlist.WishlistRepository

class CheckoutViewModel(private val application: Application) : androidx.lifecycle.b_2(application) {
    private var country: Country? = null
    private var client: Client? = null
    private var deliveryDetails: DeliveryDetails? = null
    private var isCouponApplied = false
    private var isAuthorized = false
    private var amount = 0.0
    private var dynamicFeeMin: Double? = null
    private var donationTip: Double? = null
    private var serviceFee: Double? = null
    private var pendingOrderId: String? = null
    private var pendingTransactionId: String? = null
    private lateinit var _cartRepositoryV3: CartRepository
    private var orderSubscription: Subscription<ApiResponse<SubmitOrderResponse>>? = null
    private var submitOrderParameters: SubmitOrderParameters? = null
    private var paymentHandler: PaymentHandler? = null
    private var paymentMethod: String? = null
    private val installationRepository: LoginRepository
    private val analytics: WishlistRepository
    private val baseApplication: BaseApplication
    private val orderRepository: OrderRepository
    private val checkoutRepository: CheckoutRepository
    private val codeRepository: CouponRepository
    private val orderRepository2: OrderStatusRepository
    private val requestCode: Int
    private var orderSummary: OrderSummaryModel? = null
    private var optionKeys: Array<String>? = null
    private var optionValues: Array<String>? = null
    private val totalLiveData = B_2<Double>()
    private val loadingLive = B_2<Boolean>()
    private val isLoading = B_2<Boolean>()
    private val errorResource = B_2<CartRepository.CartResource.FailureResult<*>>()
    private val cashEnabledLive = B_2<Boolean>()
    private val alertLive = B_2<Boolean>()
    private val errorLiveData2 = B_2<Boolean>()
    private val deliveryDetailsLiveData = B_2<Pair<Boolean, DeliveryDetails>>()
    private val messageLive = B_2<String>()
    private val alertLiveData = B_2<String>()
    private val requestJson = JSONObject()
    private val requestItems = JSONArray()
    private val cartNameLiveData = B_2<String>()

    data class PaymentDeclinedData(val orderID: String, val flowType: SubmitFlowType)

    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

    private fun onDeliveryChecked(
        model: CheckoutViewModel,
        deliveryDetails: DeliveryDetails,
        result: DeliveryResource.CheckResult<*>
    ) {
        when (result) {
            is DeliveryResource.CheckResult.Success -> {
                val deliveryCheck = result.data as DeliveryCheckResponse?
                val passed = deliveryCheck != null && deliveryCheck.isDeliverable
                model.deliveryDetailsLiveData.p(Pair(passed, deliveryDetails))
            }
            is DeliveryResource.CheckResult.Error -> model.deliveryDetailsLiveData.p(Pair(false, deliveryDetails))
            is DeliveryResource.CheckResult.Failure -> model.deliveryDetailsLiveData.p(Pair(false, deliveryDetails))
        }
    }

    private fun onCartLoaded(model: CheckoutViewModel, networkResource: CartRepository.CartResource<*>) {
        if (networkResource is CartRepository.CartResource.SuccessResult) {
            val cartResponse = networkResource.data as CartResponse?

            cartResponse?.cart?.let { model._cartRepositoryV3.updateCart(it) }

            val getCartResponse = (networkResource.data as CartResponse?)?.cart?.details
            // When the server reports that the cart changed, the user is told and the order is not
            // submitted. Only an unchanged cart goes straight on to submitOrder2.
            if (getCartResponse?.cartChanged == true) {
                model.cashEnabledLive.p(true)
            } else {
                model.submitOrder2()
            }
        }
    }

    /**
     * Every missing input counts as not too far: GPS off, no current location, a null coordinate
     * on either end, or a delivery address without a location.
     */
    private fun isDeliveryTooFar(): Boolean {
        if (!isGpsEnabled()) return false
        val userLoc = baseApplication.currentLocation ?: return false
        if (userLoc.latitude == null || userLoc.longitude == null) return false
        val endLat = deliveryDetails?.location?.latitude?.toDouble() ?: return false
        val endLon = deliveryDetails?.location?.longitude?.toDouble() ?: return false
        val distanceMiles = calculateDistance(
            baseApplication.currentLocation.latitude.toDouble(),
            baseApplication.currentLocation.longitude.toDouble(),
            endLat,
            endLon
        )
        // miles to meters
        return (distanceMiles / 0.62137 * 1000) > 1000
    }

    private fun loadOrderHistory() {
        checkoutRepository.getOrderHistory(null, "javaClass") { result -> onOrderHistoryLoaded(this, result) }
    }

    private fun applyCouponCode(couponCode: String?) {
        // Only an empty string is rejected here. A null code still goes on to the coupon request
        // and will not match any coupon.
        if (couponCode?.length == 0) {
            cartNameLiveData.p(baseApplication.getLocalizedString("required_input"))
            return
        }
        loadingLive.p(true)
        codeRepository.getCoupons(client, true) { result -> onCouponResult(this, couponCode, result) }
    }

    private fun submitShoppingList() {
        val shoppingListParameters = buildSubmitShoppingListRequest()
        // The shopping list is parsed again from its string form so that it can be attached as a
        // Gson object.
        shoppingListParameters.setShoppingList(JsonParser.parseString(baseApplication.shoppingList.toString()).getAsJsonObject())
        _cartRepositoryV3.submitShoppingList(false, shoppingListParameters, "javaClass") { result -> onShoppingListSubmitted(this, result) }
    }

    private fun onOrderHistoryLoaded(
        model: CheckoutViewModel,
        result: NetworkResource.ProductLoadResult<*>
    ) {
        if (result is NetworkResource.ProductLoadResult.Success) {
            val u = result.data as OrderHistoryResponse?
            if (u != null && u.orders != null) {
                // Orders are stored only when the response and its order list are both present.
                OrderHistoryStore(model.baseApplication).saveOrders(u.orders, u.count)
            }
        }
    }

    private fun Double.formatTotal(): String {
        // The non-null assertion throws if no currency info is available.
        return AppUtils.formatPrice(this, orderSummary?.amount?.currency, LoginRepository(baseApplication).currencyInfo?.decimalPlaces!!, baseApplication)
    }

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
            model.isLoading.p(true)
            model.cartNameLiveData.p(result.message)
        }
    }

    private fun onShoppingListSubmitted(model: CheckoutViewModel, result: CartRepository.CartResource<*>) {
        if (result is CartRepository.CartResource.SuccessResult) {
            val scheduledOrder = result.data as SubmitOrderResponse?
            model.baseApplication.setShoppingListPending(false)
            model.baseApplication.setShoppingListSubmitted(true)
            model.errorLiveData2.p(true)
            model.isLoading.p(true)
            model.messageLive.p(scheduledOrder?.data?.orderId)
            model.client?.let { Analytics.trackShoppingListSubmitted(model.baseApplication, it) }
            model.baseApplication.setShoppingList(null)
        } else if (result is CartRepository.CartResource.ErrorResult) {
            model.alertLive.p(true)
            model.isLoading.p(true)
        } else if (result is CartRepository.CartResource.FailureResult) {
            model.errorResource.p(result)
            model.isLoading.p(true)
        } else {
            model.alertLive.p(true)
            model.isLoading.p(true)
        }
    }

    private fun trackCheckoutLoaded(eventProperties: BrazeProperties) {
        Analytics.identifyUser(baseApplication, client)
        val analyticsHelper =
            AnalyticsHelper(baseApplication)
        analyticsHelper.logEvent("app_checkout_loaded", eventProperties)

        // The flush sends the checkout event to Braze right away instead of waiting for the next
        // scheduled batch.
        Braze.getInstance(baseApplication.applicationContext).requestImmediateDataFlush()
    }

    private fun getCartJson(): JsonArray? {
        val cartJsonArray = _cartRepositoryV3.getCartItemsJson()
        // asJsonArray throws IllegalStateException when the parsed element is not an array. In
        // that case the result is null rather than an exception.
        return try {
            val elem = JsonParser.parseString(cartJsonArray.toString())
            elem.asJsonArray
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * Both scheduled types count as scheduled, including the one that requires a prescription.
     */
    private fun isScheduledOrder(): Boolean =
        orderSummary?.orderType == OrderType.TYPE_SCHEDULED ||
            orderSummary?.orderType == OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION

    private fun submitOrder2() {
        // A submit that is already in flight blocks a second one, so repeated taps cannot send the
        // order twice. Nothing shown here sets orderSubscription back to null.
        if (orderSubscription != null) return
        // Any parameters kept from an earlier attempt are dropped before a new request is built.
        submitOrderParameters = null
        val parameters = buildSubmitOrderRequest()

        if (isCouponApplied) {
            parameters.setCouponApplied(isCouponApplied)
        }

        if (baseApplication.walletAmount > 0 && client != null) {
            parameters.setWalletPayment(_cartRepositoryV3.createWalletPayment(client!!))
        }

        // The pattern ends in fractional seconds and a numeric zone offset, so a value looks like
        // 2020-01-01T10:00:00.00+0000. Locale.ENGLISH keeps the digits ASCII whatever the device
        // locale is.
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.ENGLISH)
        // The current time is shifted by the application's time offset before it is formatted as
        // the order date.
        val utcNowAdjusted: Date = Date().withTimeOffset(baseApplication.timeOffset)
        parameters.setOrderDate(utcFormat.format(utcNowAdjusted))

        // toInt truncates, so a cash amount of 49.9 becomes 49 before it is compared.
        val cashPayment = orderSummary?.cashAmount?.toInt()
        if (cashPayment != null) {
            // Cash is sent only when the payment method is cash and the amount is larger than
            // subtotal plus account balance. For example, with a subtotal of 40 and a balance of
            // 5, a cash amount of 50 is sent and 45 is not.
            if (cashPayment > 0 && paymentMethod == "cash" && cashPayment.toDouble() > getSubtotal() + (client?.status?.info?.balance ?: 0.0)) {
                parameters.setCashAmount(cashPayment)
            }
        }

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
            // A pickup store stored on the client takes priority. Otherwise the store selected in
            // the app is used.
            if (client?.pickupStoreId != null) {
                parameters.setPickupStoreId(client?.pickupStoreId)
            } else {
                parameters.setPickupStoreId(baseApplication.selectedStore.id)
            }
        }

        // The order event is logged before the request goes out, so it is also logged for orders
        // that later fail.
        if (client != null) sendOrderEvent("submitOrder", parameters, client!!)

        orderSubscription = _cartRepositoryV3.submitOrder(parameters, "javaClass") { result ->
            handleSubmitOrderResult(this, parameters, result)
        }
    }

    private fun routeToFlow(orderID: String, flowType: SubmitFlowType) {
        when (flowType) {
            // Both flows pass an empty first argument and false.
            SubmitFlowType.FLOW_FOR_SUBMIT_ORDER -> handleOrderResult("", orderID, false)
            SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST -> handleScheduledOrderResult("", orderID, false)
        }
    }
}

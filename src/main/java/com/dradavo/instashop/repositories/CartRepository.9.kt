package com.dradavo.instashop.repositories

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.feature.fashion.network.response.ProductImage
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.utils.AnalyticsHelper
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.ApiServiceProvider
import kotlinx.coroutines.runBlocking
import responses.AddressResult
import responses.AuthorizeResult
import responses.CartItem
import responses.CartPayload
import responses.CartResponse
import responses.OrderResult
import requests.CalculateDeliveryRequest
import requests.GooglePayAuthorizeRequest
import requests.SubmitOrderRequest
import requests.SyncBasketRequest
import entities.CartProductModel
import payloads.ProductImagesPayload
import network.ApiCall

/**
 * Thin repository for cart-related network calls.
 */
class CartRepository @JvmOverloads constructor(
    private val context: Context,
    private val clientId: String,
    private val clientName: String,
    private val deviceId: String,
    private val quantityLimit: Int?,
    private val flowerOrder: FlowerOrderModel? = null
) {
    private val preferences: SharedPreferences
    private val application: BaseApplication
    private var countDownTimer: CountDownTimer? = null
    private var cartResponseCall: ApiCall<ApiResponse<CartResponse>>? = null

    /** Outcome of basket/cart calls */
    sealed class BasketResult<out T> {
        class SuccessResult<T>(val data: T?) : BasketResult<T>()
        /**
         * The HTTP code is private here, so callers can read only the block reason.
         */
        class ValidationErrorResult<T>(
            val blockReason: ApiResponse.ApiError?,
            private val code: Int?
        ) : BasketResult<T>()
        class FailureResult<T>(val message: String?, val code: Int?) : BasketResult<T>()
        class ErrorResult<T>(val message: String?) : BasketResult<T>()
    }


    /**
     * Save a shopping list. If [isEdit] is true this calls the edit endpoint,
     * otherwise the submit endpoint.
     * Returns the already enqueued call; the callback maps to BasketResult.
     */
    fun saveShoppingList(
        isEdit: Boolean,
        parameters: SubmitOrderRequest,
        source: String,
        callback: (BasketResult<OrderResult>) -> Unit
    ): ApiCall<ApiResponse<OrderResult>> {
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.session
        // The token is null when there is no session, and the request is still sent with it.
        val token = session?.token

        // choose trace name once, reuse for all paths
        val traceName = if (isEdit) "editShoppingList" else "submitShoppingList"

        val trace: Trace = FirebasePerformance.getInstance().newTrace(traceName)
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        // The trace starts before the call is enqueued, so the measured span includes the network
        // request.
        trace.start()

        val api = ApiServiceProvider.get(baseApplication)
        val call = if (isEdit) {
            // hit edit endpoint
            api.editShoppingList(token, parameters)
        } else {
            // hit create endpoint
            api.submitShoppingList(token, parameters)
        }

        call.enqueue(
            LabeledOrderCallback(
                trace,
                callback,
                baseApplication,
                parameters,
                traceName
            )
        )
        // The call is enqueued before it is returned, and results arrive only through the
        // callback.
        return call
    }


    /**
     * Authorize a Google Pay token.
     * Callback receives the result wrapper with an AuthorizeResult payload.
     */
    fun authorizeGooglePay(
        tokenInfo: String?,
        token: JsonObject?,
        source: String,
        callback: (AddressResult<AuthorizeResult>) -> Unit
    ) {
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.session
        val authToken = session?.token

        val trace = FirebasePerformance.getInstance().newTrace("authorizeGooglePay")
        trace.putAttribute("source", source)
        trace.start()

        val body = GooglePayAuthorizeRequest(
            clientToken = tokenInfo,
            sToken = token,
            orderType = null,
            systemInfo = baseApplication.systemInfo
        )
        // The request body is also handed to the callback together with the trace.
        ApiServiceProvider.get(baseApplication).authorizeGooglePay(authToken, body).enqueue(
            GooglePayAuthorizeCallback(trace, callback, baseApplication, body)
        )
    }

    /**
     * Submit the order with the session token and payload.
     * Returns the already enqueued [ApiCall].
     */
    fun submitOrder(
        parameters: SubmitOrderRequest,
        source: String,
        callback: (BasketResult<OrderResult>) -> Unit
    ): ApiCall<ApiResponse<OrderResult>> {
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.session
        val token = session?.token

        val trace: Trace = FirebasePerformance.getInstance().newTrace("submitOrder")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        // The retry attribute is added only when the request carries a retry flag, so traces
        // without it have no isRetry key.
        if ((parameters.getIsRetry() != null)) {
            trace.putAttribute("isRetry", "" + parameters.getIsRetry())
        }
        trace.start()

        val call = ApiServiceProvider.get(baseApplication).submitOrder(token, parameters)
        call.enqueue(
            SubmitOrderCallback(
                trace,
                callback,
                baseApplication,
                parameters
            )
        )
        return call
    }

    /**
     * Calculate expected delivery and dynamic fees for the current cart.
     */
    fun calculateExpectedDelivery(
        context: Context,
        location: Location,
        areaId: String?,
        totalCartCost: Double,
        source: String,
        callback: (BasketResult<CalculateExpectedDeliveryResponse>) -> Unit
    ): ApiCall<ApiResponse<CalculateExpectedDeliveryResponse>> {
        // The context parameter shadows the constructor's context, so the application and token
        // come from the caller's context here.
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.session
        val token = session?.token

        // Three separate measures are sent: total quantity, the size of productIds, and the count
        // from countEntries().
        val totalQuantity =
            this.totalQuantity
        val numberOfProducts = productIds.size
        val numberOfUniqueProducts = countEntries()

        val trace = FirebasePerformance.getInstance().newTrace("calculateExpectedDeliveryAndDynamicFees")
        trace.putAttribute("source", source)
        trace.start()

        val payload = CalculateDeliveryRequest(
            quantity = totalQuantity,
            itemCount = numberOfProducts,
            uniqueProductCount = numberOfUniqueProducts,
            clientId = clientId,
            userLocation = location,
            basketValue = totalCartCost,
            areaId = areaId,
            systemInfo = baseApplication.systemInfo
        )
        val call = ApiServiceProvider.get(context).calculateExpectedDelivery(token, payload)
        call.enqueue(
            CalculateExpectedDeliveryCallback(
                trace,
                callback,
                baseApplication,
                payload
            )
        )
        return call
    }

    /**
     * Sync the basket state with the backend.
     */
    fun syncBasketState(
        parameters: SyncBasketRequest,
        source: String,
        callback: (BasketResult<CartResponse>) -> Unit
    ): ApiCall<ApiResponse<CartResponse>> {
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.session
        val token = session?.token

        val trace = FirebasePerformance.getInstance().newTrace("syncBasketState")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        trace.start()

        val call = ApiServiceProvider.get(baseApplication).syncBasketState(token, parameters)
        call.enqueue(
            SyncBasketStateCallback(
                trace,
                callback,
                baseApplication,
                parameters
            )
        )
        return call
    }

    fun isQuantityAvailable(
        productID: String?,
        customOptionsJSONString: String?,
        quantity: Int,
        increaseCurrentQuantity: Boolean
    ): Boolean {
        // A zero or negative quantity is always treated as available, before any cart lookup.
        if (quantity <= 0) return true

        val availableQuantity = this.availableQuantity
        val existing =
            findCartEntryFor(productID, customOptionsJSONString)
        // A product not yet in the cart counts as zero already held.
        val currentInCart = if (existing == null) 0 else existing.quantity

        // Without increasing, only the difference to the quantity already in the cart is needed
        var candidate = quantity
        if (!increaseCurrentQuantity) {
            candidate -= currentInCart
        }
        // For example, with 3 in the cart and 2 available, asking for 5 without increasing needs 5
        // - 3 = 2 and passes. Asking to increase by 5 needs all 5 and fails.
        if (candidate > availableQuantity) {
            return false
        }
        return true
    }

    fun findCartEntry(
        productID: String?,
        customOptionsJSONString: String?
    ): CartProductModel? {
        return findCartEntryFor(productID, customOptionsJSONString)
    }

    /**
     * Serialize the product images for insertion into the shopping cart.
     * Falls back to the product's single image when it has no image list.
     */
    fun serializeProductImages(product: CategoryDataProduct): String {
        val productImages: List<ProductImage?>? = product.productImages
        // A null or empty image list is replaced by one image built from the product's own URLs.
        // Missing URLs become empty strings, so the payload always holds at least one entry.
        val images = if (productImages == null || productImages.isEmpty()) {
            listOf(
                ProductImage(
                    product.imageUrl ?: "", product.originalUrl ?: "",
                    product.zoomed
                )
            )
        } else {
            productImages
        }

        return Gson().toJson(ProductImagesPayload(images))
    }

    companion object {
        fun handleCartUpdate(cartPayload: CartPayload) {
            applyCartUpdate(cartPayload)
        }

        ///
        /// Static methods that call across to the Kotlin Coroutine
        ///
        fun initialize(context: Context) {
            // Blocks the caller until the cart item count coroutine completes.
            runBlocking<Any?> {
                CartItemCountCoroutine(
                    context
                )
            }
        }

        fun saveClient(context: Context, clientID: String?) {
            // A null client ID returns early, so neither the count coroutine runs nor the
            // abandoned-cart values are cleared.
            if (clientID == null) return

            // runBlocking holds the calling thread until the count coroutine finishes.
            runBlocking<Any?> {
                CartItemCountByIdCoroutine(
                    context,
                    clientID
                )
            }
            // Empty strings overwrite all three abandoned-cart keys, so values stored for an
            // earlier client are cleared.
            saveAbandonedCart(context, "", "", "") // Clear out the current values
        }

        fun getCampaignsLiveData(): LiveData<MutableList<Campaign?>?>? {
            return getCampaignsData()
        }

        fun getCartItems(): MutableList<CartItem?>? {
            return cartItems
        }

        fun getCampaignsData(): MutableLiveData<MutableList<Campaign?>?> {
            return campaignsData
        }

        fun saveAbandonedCart(
            context: Context,
            clientName: String,
            clientSlug: String,
            productName: String
        ) {
            val application = context.getApplicationContext() as Application
            // Each key is written through its own AnalyticsHelper instance.
            AnalyticsHelper(application).saveString(
                "app_abandoned_cart_product_name",
                productName
            )
            AnalyticsHelper(application).saveString(
                "app_abandoned_cart_vendor_name",
                clientName
            )
            AnalyticsHelper(application).saveString(
                "app_abandoned_cart_vendor_slug",
                clientSlug
            )
        }

        fun trackCartEntry(
            baseApplication: BaseApplication,
            cartEntry: CartProductModel,
            client: Client?,
            totalAmount: Double?,
            productName: String?
        ) {
            // The analytics event is recorded before the application is told about the tracked
            // entry.
            Analytics.trackCartAdd(
                baseApplication, cartEntry, client, totalAmount,
                productName
            )
            baseApplication.onCartEntryTracked(cartEntry, baseApplication, client)
        }
    }
}

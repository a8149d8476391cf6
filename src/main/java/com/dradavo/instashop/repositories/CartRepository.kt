/*
 * Keeps the local cart of one client and store in step with the backend basket, and sends the
 * cart, order, delivery and payment requests. Cart rows live in a Room table behind CartItemDao;
 * cartEntries mirrors the rows of this client with quantity above 0, and every DAO write must be
 * followed by reloadCart before the list is read again. Network methods read the session token
 * from LoginRepository, start a Firebase Performance trace, enqueue a Retrofit call and hand the
 * response to one of the callback classes, which stop the trace and map the outcome to a
 * BasketResult. The last synced basket, its id, campaigns and upsell items sit in the companion
 * object, so all instances share them. Whenever hasOpenOrder() is true, the availability filters
 * used across the class let every entry count.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.models.pojo_models.Config
import com.dradavo.instashop.models.responses.CartDetails
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.BuildConfig
import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.extensions.cartEntryPrice
import com.dradavo.instashop.extensions.customOptionsSignature
import com.dradavo.instashop.extensions.filterSelectedGroups
import com.dradavo.instashop.extensions.filterSelectedOptions
import com.dradavo.instashop.extensions.getCustomOptionsKey
import com.dradavo.instashop.extensions.getTotalExtraPrice
import com.dradavo.instashop.extensions.isAvailableInCountry
import com.dradavo.instashop.extensions.localizedTitle
import com.dradavo.instashop.extensions.parseCustomOptions
import com.dradavo.instashop.extensions.productAvailability
import com.dradavo.instashop.extensions.sortGroups
import com.dradavo.instashop.extensions.toCustomOptionGroups
import com.dradavo.instashop.extensions.toIterator
import com.dradavo.instashop.extensions.toJsonObject
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.feature.fashion.network.response.ProductImage
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.kotlin_models.ImpulseProductsResponse
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.AnalyticsHelper
import com.dradavo.instashop.utils.ApiClient
import com.dradavo.instashop.utils.ApiResult
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.utils.PreferencesHelper
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.database.dao.CartItemDao
import com.dradavo.instashop.models.kotlin_models.CartProductModel
import com.dradavo.instashop.feature.client.viewModel.CartEvent
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException
import java.util.TimeZone
import kotlin.Lazy
import kotlin.math.floor
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.dradavo.instashop.models.requests.ProductImagesPayload
import com.dradavo.instashop.models.requests.BasketItemRequest as BasketItem
import com.dradavo.instashop.models.requests.BasketItemRequest
import com.dradavo.instashop.models.requests.BasketItemSource
import com.dradavo.instashop.models.requests.BasketProduct
import com.dradavo.instashop.models.requests.UserBasketRequest
import com.dradavo.instashop.models.requests.SyncBasketRequest
import com.dradavo.instashop.models.requests.CalculateDeliveryRequest
import com.dradavo.instashop.models.requests.FlowerOrderDetails
import com.dradavo.instashop.models.requests.GooglePayAuthorizeRequest
import com.dradavo.instashop.models.requests.GooglePayKeyRequest
import com.dradavo.instashop.models.requests.ImpulseProductsRequest
import com.dradavo.instashop.models.requests.OrderRequest
import com.dradavo.instashop.models.requests.PaymentMethodsRequest
import com.dradavo.instashop.models.requests.PointsSummary
import com.dradavo.instashop.models.requests.ReorderRequest
import com.dradavo.instashop.models.requests.SenderDetails
import com.dradavo.instashop.models.requests.SetBasketItemRequest
import com.dradavo.instashop.models.requests.OrderRequest as SubmitOrderRequest
import com.dradavo.instashop.models.requests.TabbyPurchaseRequest
import com.dradavo.instashop.models.responses.TabbyPurchaseStatus
import com.dradavo.instashop.models.requests.TimeslotsRequest
import com.dradavo.instashop.models.requests.TipItem
import com.dradavo.instashop.models.responses.AddressResult
import com.dradavo.instashop.models.responses.AuthorizeResult
import com.dradavo.instashop.models.responses.CartItem
import com.dradavo.instashop.models.responses.CartPayload
import com.dradavo.instashop.models.responses.CartItem as CartPayloadItem
import com.dradavo.instashop.models.responses.CartResponse
import com.dradavo.instashop.models.responses.GooglePayKeyResponse
import com.dradavo.instashop.models.responses.OrderResult
import com.dradavo.instashop.models.responses.PaymentMethodsResponse
import com.dradavo.instashop.models.kotlin_models.AvailableTimeSlotsResponse
import com.dradavo.instashop.models.responses.UpsellInfo
import com.dradavo.instashop.models.responses.ProductsGroup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Cart and order API handling: basket sync retry, set basket item, submit order and reorder.
 *
 * Thin repository for cart-related network calls.
 *
 * Local cart entries of one client and the basket updates sent for them.
 *
 * Cart state for one client and store. The cached basket and its id live in the companion object,
 * so every instance of this repository shares them for the life of the process.
 */
class CartRepository @JvmOverloads constructor(
    private val context: Context,
    private val clientId: String,
    private val clientName: String,
    private val deviceId: String,
    private val quantityLimit: Int?,
    private val flowerOrder: FlowerOrderModel? = null
) {

    /**
     * SharedPreferences file "compared", assigned in the init block;
     * updateCartProductsWithProducts reads the copied cart entries from it.
     */
    private val preferences: SharedPreferences
    /**
     * Holds the RetryCountdownTimer that startRetryCountdown builds, which resubmits a basket item
     * when it finishes.
     */
    private var countDownTimer: CountDownTimer? = null
    private var cartResponseCall: Call<ApiResponse<CartResponse>>? = null

    /** Outcome of basket/cart calls */
    sealed class BasketResult<out T> {
        /**
         * data can be null: SetBasketItemCallback wraps every 2xx body as is, while the other
         * callbacks turn a 2xx without data into ErrorResult.
         */
        class SuccessResult<T>(val data: T?) : BasketResult<T>()
        /**
         * Produced only by OrderCallback and SubmitOrderCallback, when a non-2xx error body sets
         * isValidationError and carries an error object; code is private, so callers read only
         * blockReason.
         */
        class ValidationErrorResult<T>(
            val blockReason: ApiResponse.ErrorDetail?,
            private val code: Int?
        ) : BasketResult<T>()
        /**
         * A non-2xx response. When the reason phrase is empty, message and code come from the
         * parsed error body, so message can be "" and code can be null.
         */
        class FailureResult<T>(val message: String?, val code: Int?) : BasketResult<T>()
        /**
         * Either a transport failure (onFailure), with the message mapped by ErrorMapper, or a 2xx
         * response whose body has no data, with the body's error message, which may be null.
         */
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
    ): Call<ApiResponse<OrderResult>> {
        // The session token may be null; it is passed to the endpoint as is, and the server
        // decides how to treat a call without one.
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.loadUserSessionToken()
        val token = session?.remoteSessionToken

        // choose trace name once, reuse for all paths
        val traceName = if (isEdit) "editShoppingList" else "submitShoppingList"

        // The trace is stopped by OrderCallback on every outcome, so it covers the time from here
        // until the response or failure arrives.
        val trace: Trace = FirebasePerformance.getInstance().newTrace(traceName)
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        trace.start()

        val api = ApiClient.getService(baseApplication)
        val call = if (isEdit) {
            // hit edit endpoint
            api.editShoppingList(token, parameters)
        } else {
            // hit create endpoint
            api.submitShoppingList(token, parameters)
        }

        // traceName doubles as the method name in OrderCallback's error report, so a failed edit
        // and a failed submit are reported under different names.
        call.enqueue(
            OrderCallback(
                trace,
                callback,
                baseApplication,
                parameters,
                traceName
            )
        )
        // The call is returned already enqueued; cancelling it makes Retrofit report onFailure to
        // the callback.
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
        callback: (AddressResult<AuthorizeResult?>) -> Unit
    ) {
        // Same token lookup as the other request methods; a missing session leaves authToken null.
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.loadUserSessionToken()
        val authToken = session?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("authorizeGooglePay")
        trace.putAttribute("source", source)
        trace.start()

        // orderType is always null from this path; the wallet token object and its token info
        // travel unchanged in the body.
        val body = GooglePayAuthorizeRequest(
            clientToken = tokenInfo,
            sToken = token,
            orderType = null,
            systemInfo = baseApplication.systemInfo
        )
        ApiClient.getService(baseApplication).authorizeGooglePay(authToken, body).enqueue(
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
    ): Call<ApiResponse<OrderResult>> {
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.loadUserSessionToken()
        val token = session?.remoteSessionToken

        val trace: Trace = FirebasePerformance.getInstance().newTrace("submitOrder")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        // isRetry is recorded only when the request has it, written as the text of the Boolean,
        // for example "true".
        if ((parameters.getIsRetry() != null)) {
            trace.putAttribute("isRetry", "" + parameters.getIsRetry())
        }
        trace.start()

        // SubmitOrderCallback turns a validation error body into ValidationErrorResult using the
        // code from the body, unlike OrderCallback, which keeps the HTTP code.
        val call = ApiClient.getService(baseApplication).submitOrder(token, parameters)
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
    ): Call<ApiResponse<CalculateExpectedDeliveryResponse>> {
        // The context parameter, not the constructor field, supplies the application here and the
        // service below.
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.loadUserSessionToken()
        val token = session?.remoteSessionToken

        // All three counts come from cartEntries, so the cart must have been reloaded. Example:
        // entries A (group X, qty 2), A with other options (group X, qty 1) and B (no group, qty
        // 3), all active with status 1 and not highlighted, give quantity 6, itemCount 2 and
        // uniqueProductCount 1.
        val totalQuantity =
            getTotalQuantity()
        val numberOfProducts = getProductIds().size
        val numberOfUniqueProducts = countDistinctGroups()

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
        // The traced call is returned so the caller can cancel it;
        // CalculateExpectedDeliveryCallback owns the trace from here on.
        val call = ApiClient.getService(context).calculateExpectedDelivery(token, payload)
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
    ): Call<ApiResponse<CartResponse>> {
        // Same pattern as the other calls: token, trace, enqueue, and the call handed back to the
        // caller.
        val baseApplication = context.getApplicationContext() as BaseApplication
        val loginRepo = LoginRepository(baseApplication)
        val session = loginRepo.loadUserSessionToken()
        val token = session?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("syncBasketState")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        trace.start()

        val call = ApiClient.getService(baseApplication).syncBasketState(token, parameters)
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

    /**
     * Public lookup that never uses the fashion product id; see the private overload for how
     * options are compared.
     */
    fun findCartEntry(
        productID: String?,
        customOptionsJSONString: String?
    ): CartProductModel? {
        return findCartEntry(productID, customOptionsJSONString, false)
    }

    /**
     * Serialize the product images for insertion into the shopping cart.
     * Falls back to the product's single image when it has no image list.
     */
    fun serializeProductImages(product: CategoryDataProduct): String {
        val productImages: List<ProductImage?>? = product.productImages
        // A product with a null or empty image list still gets a one-image payload built from its
        // main image, with "" for any missing URL.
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

        // Serialised as a ProductImagesPayload wrapper rather than a bare list; insertCartEntry
        // stores this text as imagesJson.
        return Gson().toJson(ProductImagesPayload(images))
    }

    /** Runs the basket sync retry once the countdown finishes. */
    class RetryCountdownTimer(
        millisInFuture: Long,
        private val repository: CartRepository,
        private val client: Client,
        private val request: BasketItem?,
        private val isCart: Boolean?,
        private val screen: String?
    ) : CountDownTimer(millisInFuture, millisInFuture) {
        /**
         * The tick interval equals the whole duration, so ticks carry no work; only the finish
         * matters.
         */
        override fun onTick(millisUntilFinished: Long) {}
        /**
         * When the timer ends it resubmits the same basket item, subject to the same no-open-order
         * and empty cart list checks as any other submission.
         */
        override fun onFinish() {
            repository.submitBasketItemIfNoOrder(client, request, isCart, screen)
        }
    }

    /** Basket sync coroutine: keeps the running sync call and pushes the synced payload on success. */
    fun syncBasketBlock(
        client: Client?,
        request: BasketItem?,
        screen: String?
    ): suspend CoroutineScope.() -> Unit? = {
        client?.let {
            // The running call is kept in resultFlow so that a repeated add of the same product
            // can cancel it. Only a success with a payload updates the cached basket; failures are
            // dropped here.
            resultFlow = setBasketItem(it, request, screen) { result ->
                if (result is BasketResult.SuccessResult) {
                    result.data?.payload?.let { payload -> updateBasket(payload) }
                }
            }
        }
    }

    /** Reorder-and-merge response handler: stops the trace and maps the response to a [BasketResult]. */
    class ReorderBasketsCallback(
        private val trace: Trace,
        private val callback: (BasketResult<CartResponse>) -> Unit,
        private val app: BaseApplication,
        private val request: ReorderRequest
    ) : Callback<ApiResponse<CartResponse>> {

        /**
         * Maps the reorder response; the trace attribute "eventually" records which of the three
         * outcomes ended the trace.
         */
        override fun onResponse(
            call: Call<ApiResponse<CartResponse>>,
            response: Response<ApiResponse<CartResponse>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                // A 2xx body without data is an error for the caller, carrying whatever message
                // the body's error holds.
                if (response.body()?.data == null) {
                    callback(BasketResult.ErrorResult(response.body()?.error?.message))
                } else {
                    callback(BasketResult.SuccessResult(response.body()?.data))
                }
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                // An empty reason phrase sends control to the error body; with a phrase present,
                // the phrase and the HTTP code are used below.
                if (response.message().isNullOrEmpty()) {
                    var code: Int? = response.code()
                    // string() consumes the error body, so it is read once into errorBody and
                    // parsed from that text.
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        try {
                            // The code in the body replaces the HTTP code. Example: an empty error
                            // body makes Gson return null, so code and message both become null
                            // and the caller gets FailureResult("", null).
                            code = Gson().fromJson(errorBody, ApiResponse::class.java)?.code
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        // let is inline, so this return leaves onResponse and skips the fallback
                        // below; the fallback runs only when there is no error body.
                        callback(BasketResult.FailureResult(message ?: "", code))
                        return
                    }
                }
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        /**
         * Transport failure: the trace is closed as "error", the failure is reported with the
         * serialised request, and a mapped message goes back.
         */
        override fun onFailure(call: Call<ApiResponse<CartResponse>>, error: Throwable) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            ErrorReporter(app).reportError(error, Gson().toJson(request), "reorderAndMergeBaskets", "", "")
            callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
        }
    }

    /** Set-basket-item response handler; cancelled requests are only logged. */
    class SetBasketItemCallback(
        private val trace: Trace,
        private val callback: (BasketResult<CartResponse>) -> Unit,
        private val app: BaseApplication,
        private val request: SetBasketItemRequest
    ) : Callback<ApiResponse<CartResponse>> {

        /**
         * Unlike the other callbacks, a 2xx response is a success even when the body has no data.
         */
        override fun onResponse(
            call: Call<ApiResponse<CartResponse>>,
            response: Response<ApiResponse<CartResponse>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                callback(BasketResult.SuccessResult(response.body()?.data))
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                if (response.message().isNullOrEmpty()) {
                    var code: Int? = response.code()
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        try {
                            code = Gson().fromJson(errorBody, ApiResponse::class.java)?.code
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        callback(BasketResult.FailureResult(message ?: "", code))
                        return
                    }
                }
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<CartResponse>>, error: Throwable) {
            // A cancelled call, such as one cancelled by addProductToCart when the same product is
            // added again, is only logged.
            if (call.isCanceled) {
                Timber.tag("setBasketItem").d("request was cancelled")
            }
            // Only a real failure stops the trace and reaches the caller; a cancelled call neither
            // stops the trace nor calls back.
            if (!call.isCanceled) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                ErrorReporter(app).reportError(error, Gson().toJson(request), "setBasketItem", "", "")
                callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
            }
        }
    }

    /**
     * Order request response handler reporting failures under [methodName].
     * Validation errors in the error body are returned as [BasketResult.ValidationErrorResult].
     */
    class OrderCallback(
        private val trace: Trace,
        private val callback: (BasketResult<OrderResult>) -> Unit,
        private val app: BaseApplication,
        private val request: OrderRequest,
        private val methodName: String
    ) : Callback<ApiResponse<OrderResult>> {

        /**
         * Shared by the create and edit shopping list calls; methodName tells the error report
         * which one failed.
         */
        override fun onResponse(
            call: Call<ApiResponse<OrderResult>>,
            response: Response<ApiResponse<OrderResult>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                if (response.body()?.data == null) {
                    callback(BasketResult.ErrorResult(response.body()?.error?.message))
                } else {
                    callback(BasketResult.SuccessResult(response.body()?.data))
                }
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                if (response.message().isNullOrEmpty()) {
                    // Stays false unless the error body parses and its error sets
                    // isValidationError.
                    var isValidationError: Boolean? = false
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        var errorDetail: ApiResponse.ErrorDetail? = null
                        try {
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                            isValidationError = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.isValidationError
                            // The body is parsed again to take the whole error detail, but only
                            // for validation errors.
                            if (isValidationError == true) {
                                errorDetail = Gson().fromJson(errorBody, ApiResponse::class.java)?.error
                            }
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        // Validation errors keep the HTTP status code, not a code from the body;
                        // without a detail object they fall through to FailureResult.
                        if (isValidationError == true && errorDetail != null) {
                            callback(BasketResult.ValidationErrorResult(errorDetail, response.code()))
                            return
                        }
                        callback(BasketResult.FailureResult(message ?: "", response.code()))
                        return
                    }
                }
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        /**
         * Failure reports use the method name given at construction rather than a fixed label.
         */
        override fun onFailure(call: Call<ApiResponse<OrderResult>>, error: Throwable) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            ErrorReporter(app).reportError(error, Gson().toJson(request), methodName, "", "")
            callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
        }
    }

    /** Impulse products response handler: a 2xx response without data is reported as an error. */
    class ImpulseProductsCallback(
        private val trace: Trace,
        private val callback: (BasketResult<ImpulseProductsResponse>) -> Unit,
        private val app: BaseApplication,
        private val request: ImpulseProductsRequest
    ) : Callback<ApiResponse<ImpulseProductsResponse>> {

        /**
         * Unlike the other handlers, a non-2xx response is not read further; its reason phrase and
         * HTTP code go straight to FailureResult.
         */
        override fun onResponse(
            call: Call<ApiResponse<ImpulseProductsResponse>>,
            response: Response<ApiResponse<ImpulseProductsResponse>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                if (response.body()?.data == null) {
                    callback(BasketResult.ErrorResult(response.body()?.error?.message))
                } else {
                    callback(BasketResult.SuccessResult(response.body()?.data))
                }
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<ImpulseProductsResponse>>, error: Throwable) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            ErrorReporter(app).reportError(error, Gson().toJson(request), "getImpulseProducts", "", "")
            callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
        }
    }

    /**
     * Submit-order response handler.
     * Validation errors in the error body are returned as [BasketResult.ValidationErrorResult].
     */
    class SubmitOrderCallback(
        private val trace: Trace,
        private val callback: (BasketResult<OrderResult>) -> Unit,
        private val app: BaseApplication,
        private val request: OrderRequest
    ) : Callback<ApiResponse<OrderResult>> {

        /**
         * Order submit handler; besides the validation check it takes the code from the error
         * body, like ReorderBasketsCallback.
         */
        override fun onResponse(
            call: Call<ApiResponse<OrderResult>>,
            response: Response<ApiResponse<OrderResult>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                if (response.body()?.data == null) {
                    callback(BasketResult.ErrorResult(response.body()?.error?.message))
                } else {
                    callback(BasketResult.SuccessResult(response.body()?.data))
                }
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                if (response.message().isNullOrEmpty()) {
                    var code: Int? = response.code()
                    var isValidationError: Boolean? = false
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        var errorDetail: ApiResponse.ErrorDetail? = null
                        try {
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                            code = Gson().fromJson(errorBody, ApiResponse::class.java)?.code
                            isValidationError = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.isValidationError
                            if (isValidationError == true) {
                                errorDetail = Gson().fromJson(errorBody, ApiResponse::class.java)?.error
                            }
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        // ValidationErrorResult carries the code parsed from the body, which is
                        // null when the body has none.
                        if (isValidationError == true && errorDetail != null) {
                            callback(BasketResult.ValidationErrorResult(errorDetail, code))
                            return
                        }
                        callback(BasketResult.FailureResult(message ?: "", code))
                        return
                    }
                }
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<OrderResult>>, error: Throwable) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            ErrorReporter(app).reportError(error, Gson().toJson(request), "submitOrder", "", "")
            callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
        }
    }

  /**
   * lateinit: every use first checks isInitialized, so code that runs before it is assigned does
   * nothing with it.
   */
  private lateinit var addProductTimer: CountDownTimer
  /**
   * Holds the product id of the last call to the private addProductToCart; a repeated add of that
   * id cancels the pending timer and call.
   */
  private var cartId: String? = null
  private val sharedPreferences: SharedPreferences = PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", context)
  /**
   * The application all lookups go through; the constructor's context must therefore belong to a
   * BaseApplication, or this cast throws.
   */
  internal val application: BaseApplication = context.applicationContext as BaseApplication

  /**
   * When non-null, the text must be a JSON array of Group objects; the selected groups come back
   * in sorted order, and null input gives null.
   */
  private fun checkSelectedOptions(customOptionsJSONString: String?): List<Group>? {
    if (customOptionsJSONString != null) {
      val itemType = object : TypeToken<List<Group>>() {}.type
      val groupsJSON = Gson().fromJson<List<Group>>(customOptionsJSONString, itemType)!!

      return groupsJSON.filterSelectedGroups().sortGroups()
    }
    return null
  }

  // Limits the quantity to what the purchase cap of the entry still allows.
  private fun calculateCappedQuantity(cartEntry: CartProductModel): Int {
    // Without a cap limit the quantity is returned unchanged; otherwise the result can be
    // negative, and the caller clamps it to 0.
    var allowedQty = cartEntry.quantity
    cartEntry.purchaseCapLimit?.let { capLimit ->
      var totalQty: Double = capLimit.toDouble()
      // Frees this entry's own share before measuring the room left under the rule. Example: limit
      // 10, getRuleTotal 8, quantity 2, multiplier 1.0 gives 10 - (8 - 2) = 4 units free.
      totalQty -= getRuleTotal(cartEntry.purchaseCapRuleId) - cartEntry.quantity.toDouble() * (cartEntry.purchaseCapMultiplier ?: 1.0)
      val purchaseCapMultiplier = cartEntry.purchaseCapMultiplier
      if (purchaseCapMultiplier != null && purchaseCapMultiplier > 0.0) {
        // Turns units into entries. Example: 8 units left with multiplier 0.5 gives floor(16.0) =
        // 16; a missing or non-positive multiplier leaves the unit count as is.
        totalQty = floor(totalQty / purchaseCapMultiplier)
      }
      // A quantity that fits stays; otherwise the cap wins. Example: quantity 6 with room 4.0
      // becomes 4, and room -1.5 becomes -1.
      allowedQty = cartEntry.quantity.takeIf { it <= totalQty } ?: totalQty.toInt()
    }
    return allowedQty
  }

  /**
   * Refreshes every cart entry of the product with current catalog data and writes it back.
   * cartEntries is not reloaded here, so the caller must call reloadCart afterwards.
   */
  private suspend fun updateMatchingCartEntries(
    product: CategoryDataProduct,
    copyCart: Boolean,
    copiedCartEntries: List<CartProductModel>?
  ) {
    cartEntries.forEach forEach@{
      if (it.productId != product.objectId) return@forEach

      Timber.tag("hello2").d("Updating product with ID ${product.objectId}")

      it.updatedAt = Date().time
      it.packagingInformation = product.packagingString
      it.dimensionsInformation = product.dimensionsString
      it.price = product.getRetailPriceNewWithoutExtra(clientId = clientId)
      it.originalPrice = product.getOriginalPricePriceNew(clientId = clientId)
      it.imageUrl = product.imageUrl
      it.nonLocalizedTitle = product.title
      it.title = product.localizedTitle(context.applicationContext as BaseApplication)
      it.originalImageUrl = product.originalUrl
      it.imageHasBackground = application.calculateImageBackground(product)
      it.isZoomed = product.zoomed
      it.description = product.productDescription?.toString()
      it.isInsurancePlaceholder = product.options?.insurancePlaceholder ?: false
      it.isPrescriptionPlaceholder = product.options?.prescriptionPlaceholder ?: false
      it.requiresPrescription = product.requiresPrescription?.toString()
      it.isExcludedFromMinimumOrder = product.excludedFromMinimumOrder ?: false
      it.brand = product.brandObject?.name
      it.brandId = product.brandObject?.id
      // A null or empty family pair keeps the value the entry already has.
      product.sourceFamilyPair?.takeIf { it.isNotEmpty() }?.let { sourceFamilyPair ->
        it.sourceFamilyPair = sourceFamilyPair
      }
      it.category = product.category
      // status and active come from clients.<clientId> of the product JSON; a missing object
      // leaves them null, which the availability filters treat as unavailable.
      it.status = product.productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientId)?.get("status")?.asInt
      it.isActive = product.productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientId)?.get("active")?.asBoolean
      it.purchaseCapLimit = product.purchaseCap?.limit
      it.purchaseCapRuleId = product.purchaseCap?.ruleId
      it.purchaseCapMultiplier = product.purchaseCap?.multiplier
      it.hasMandatoryCustomOptions = product.hasMandatoryCustomOptions
      it.hasCustomOptions = product.hasCustomOptions

      // When a copied cart is being applied, an entry with selected options whose product also
      // appears among the copied entries is marked isOptionsUpdated.
      if (copyCart) {
        val customOptions = checkSelectedOptions(it.customOptionsJson)

        if (customOptions?.isNotEmpty() == true && (copiedCartEntries?.any { cartEntry -> cartEntry.productId == it.productId } == true)) {
          it.isOptionsUpdated = true
        }
      }

      // Re-applies the purchase cap after the cap fields above were refreshed.
      val allowedQty = calculateCappedQuantity(it)

      // A capped result of 0 or less is stored as 0, and reloadCart then leaves the entry out of
      // cartEntries.
      it.quantity = if (allowedQty <= 0) 0 else allowedQty

      // Each entry is written separately; the in-memory list is not rebuilt until the caller
      // reloads.
      cartDao.update(it)

    }
  }

  /**
   * Builds and stores a new row; callers reload afterwards.
   */
  private suspend fun insertCartEntry(
    productID: String?,
    productImage: String?,
    productOriginalImage: String?,
    productImageHasBackground: Int?,
    areProductImagesZoomed: Boolean?,
    productNonLocalizedTitle: String?,
    productTitle: String?,
    productDescription: String?,
    productPackagingInformation: String?,
    productDimensionsInformation: String?,
    productPrice: Double?,
    productOriginalPrice: Double?,
    productQuantity: Int,
    productCustomOptionsJSONString: String?,
    productBrand: String?,
    sourceFamilyPair: String?,
    productCategory: String?,
    productIsInsurancePlaceholder: Boolean,
    productIsPrescriptionPlaceholder: Boolean,
    productRequiresPrescription: String?,
    productIsExcludedFromMinimumOrder: Boolean,
    productStatus: Int?,
    isProductActive: Boolean?,
    productBrandId: String?,
    purchaseCapLimit: Int?,
    purchaseCapRuleID: String?,
    purchaseCapMultiplier: Double?,
    addToTop: Boolean,
    isProductFromRelated: Boolean?,
    sourceProductID: String?,
    positionInRelatedProducts: Int?,
    hasMandatoryCustomOptions: Boolean?,
    hasCustomOptions: Boolean?,
    color: String?,
    productImagesJSONString: String?,
    isInWishlist: Boolean,
    returnDateMessageJSONString: String?,
    uniqueId: String?
  ) {
    // A quantity of 0 or less inserts nothing.
    if (productQuantity <= 0) return

    // Example: positions 3 to 7 give 2 when added to the top and 8 at the end; an empty cart, or a
    // first entry without a position, gives 0.
    val position = if (addToTop) {
      maxSortOrderMin()?.let { it - 1 }
    } else {
      maxSortOrder()?.let { it + 1 }
    } ?: 0

    val cartEntry = CartProductModel().apply {
      productId = productID
      quantity = productQuantity
      updatedAt = Date().time
      clientId = this@CartRepository.clientId
      packagingInformation = productPackagingInformation
      dimensionsInformation = productDimensionsInformation
      price = productPrice
      originalPrice = productOriginalPrice
      imageUrl = productImage
      customOptionsJson = productCustomOptionsJSONString
      nonLocalizedTitle = productNonLocalizedTitle
      title = productTitle
      originalImageUrl = productOriginalImage
      imageHasBackground = productImageHasBackground
      isZoomed = areProductImagesZoomed
      description = productDescription
      isInsurancePlaceholder = productIsInsurancePlaceholder
      isPrescriptionPlaceholder = productIsPrescriptionPlaceholder
      requiresPrescription = productRequiresPrescription
      isExcludedFromMinimumOrder = productIsExcludedFromMinimumOrder
      brand = productBrand
      brandId = productBrandId
      this.sourceFamilyPair = sourceFamilyPair
      category = productCategory
      status = productStatus
      isActive = isProductActive
      this.purchaseCapLimit = purchaseCapLimit
      this.purchaseCapRuleId = purchaseCapRuleID
      this.purchaseCapMultiplier = purchaseCapMultiplier
      this.position = position
      isFromRelated = isProductFromRelated
      sourceProductId = sourceProductID
      this.positionInRelatedProducts = positionInRelatedProducts
      this.hasMandatoryCustomOptions = hasMandatoryCustomOptions
      this.hasCustomOptions = hasCustomOptions
      this.color = color
      imagesJson = productImagesJSONString
      this.isInWishlist = isInWishlist
      returnDateMessage = returnDateMessageJSONString
      this.uniqueId = uniqueId
    }

    cartDao.insert(cartEntry)
  }

  /**
   * Sends the product's new absolute quantity to the basket; 0 means removal, as
   * removeProductFromBasket passes.
   */
  private fun addProductToCart(
    client: Client?,
    productId: String?,
    quantity: Int,
    basketItemSource: BasketItemSource? = null,
    isOpenCategory: Boolean? = false,
    source: String?,
    shouldTriggerCF: Boolean? = true
  ) {
    // quantity travels as text, for example "3".
    val itemRequest = BasketItemRequest(
      product_id = productId,
      quantity = quantity.toString(),
      source = basketItemSource
    )

    // A repeated add of the same product cancels the pending timer and the running basket call, so
    // only the newest quantity is sent.
    if (cartId == productId) {
      // reset the timer when the same product is added again
      if (::addProductTimer.isInitialized) addProductTimer.cancel()
      resultFlow?.cancel()
    }

    // shouldTriggerCF left at its default, true, sends the request; false skips the network side.
    if (shouldTriggerCF == true) {
      submitBasketItemIfNoOrder(client, itemRequest, isOpenCategory, source)
    }

    // addProductTimer is lateinit, so it is started only once it has been assigned.
    if (::addProductTimer.isInitialized) addProductTimer.start()

    // Remembered after the request so the next call can tell whether it repeats this product.
    cartId = productId
  }

  /**
   * Moves an existing line from its old options to new ones, merging with a line that already has
   * the new options.
   */
  private suspend fun updateCustomOptions(
    productID: String,
    previousCustomOptionsJSONString: String?,
    updatedCustomOptionsJSONString: String?,
    quantity: Int,
    isFashionProduct: Boolean?
  ) {
    // For fashion products the match uses fashionProductId instead of productId.
    val previousCartEntry = findCartEntry(productID, previousCustomOptionsJSONString, isFashionProduct)
    // Nothing happens when no line has the old options.
    val previousCartEntryOption = previousCartEntry ?: return
    val currentCartEntryOption = findCartEntry(productID, updatedCustomOptionsJSONString, isFashionProduct)

    // A different line already holds the new options: the old line goes and its quantity is added
    // to that line. Example: moving 2 onto a line of 3 leaves one line of 5.
    if (currentCartEntryOption != null && previousCartEntryOption != currentCartEntryOption) {
      cartDao.delete(previousCartEntryOption)
      currentCartEntryOption.isOptionsUpdated = false

      updateProductQuantity(currentCartEntryOption, quantity)
      reloadCart()

      return
    }

    // A new quantity of 0 or less removes the line instead of updating it.
    if (quantity <= 0) {
      cartDao.delete(previousCartEntryOption)

      reloadCart()

      return
    }

    previousCartEntryOption.updatedAt = Date().time
    previousCartEntryOption.quantity = quantity
    // Only an explicit false replaces the stored options; true or null keeps them.
    if (isFashionProduct == false) {
      previousCartEntryOption.customOptionsJson = updatedCustomOptionsJSONString
    }
    previousCartEntryOption.isOptionsUpdated = false

    cartDao.update(previousCartEntryOption)

    reloadCart()
  }

    private val updateMessageLiveData = MutableLiveData<String>()

    /**
     * Entries whose product is absent from the given list are detached from their server cart and
     * moved above all others.
     */
    private suspend fun resetRemovedEntries(products: List<CategoryDataProduct>) {
        val removedIds = cartEntries.map { it.productId }.toSet().subtract(
            products.map { it.objectId }.toSet()
        )
        val list = cartEntries.filter { removedIds.contains(it.productId) }.distinct()
        val mappedList = list.map {
            it.cartId = null
            it.localId = null
            it.status = 0
            // Each entry goes one place above the current minimum, which includes entries already
            // moved. Example: positions 0, 1, 2 with the last two removed give -1, then -2.
            it.position = maxSortOrderMin()?.minus(1)
            it
        }
        // Written through the DAO only; the caller's reloadCart picks up the changes.
        mappedList.forEach { product ->
            cartItemDao().updateEntry(product)
        }
    }

    /**
     * Counts distinct non-null groupIds across all entries; entries without a group add nothing.
     */
    private fun countDistinctGroups(): Int {
        val groups = mutableListOf<String>()
        cartEntries.forEach { entry ->
            val groupId = entry.groupId
            if (groupId != null && !groups.contains(groupId)) {
                groups.add(groupId)
            }
        }
        return groups.size
    }

    /**
     * Despite the name allMissing, the filter keeps entries whose product is still available; an
     * entry without a product id counts as missing and is dropped.
     */
    private suspend fun resetUnsyncedEntries(products: List<CategoryDataProduct>) {
        val allMissing = cartEntries.filter { product ->
            val missing = product.productId?.let { productId ->
                isProductMissing(productId, products)
            } ?: true
            !missing
        }
        val mappedList = allMissing.filter {
            // Only entries whose pendingSync is exactly false are reset; null does not match.
            it.pendingSync == false
        }.map {
            it.cartId = null
            it.localId = null
            it.status = 0
            it.position = maxSortOrderMin()?.minus(1)
            it
        }
        mappedList.forEach { product ->
            cartItemDao().updateEntry(product)
        }
    }

    /**
     * Delivery fee amount of the cached basket, null when no basket or fee is cached.
     */
    private fun getCachedDeliveryFee(): Double? {
        return cachedBasket?.fees?.deliveryFee?.amount
    }

    /**
     * Largest position among entries; null when the cart is empty or the first entry has no
     * position, otherwise entries without a position are ignored.
     */
    private fun maxSortOrder(): Int? {
        val firstProduct = cartEntries.firstOrNull() ?: return null
        val firstOrder = firstProduct.position ?: return null
        return cartEntries.mapNotNull { it.position }
            .fold(firstOrder) { acc, value ->
                if (value > acc) value else acc
            }
    }

    /**
     * Smallest position, with the same null rules as maxSortOrder.
     */
    private fun maxSortOrderMin(): Int? {
        val firstProduct = cartEntries.firstOrNull() ?: return null
        val firstOrder = firstProduct.position ?: return null
        return cartEntries.mapNotNull { it.position }
            .fold(firstOrder) { acc, value ->
                if (value < acc) value else acc
            }
    }

    /**
     * Returns the name, not the id, of the highest-priced entry; "" when no entry has a price
     * above 0.
     */
    private fun selectPrimaryProductId(): String {
        return cartEntries
            .filter { entry ->
                if (hasOpenOrder()) {
                    true
                } else {
                    // Without an open order only entries with status 1, flagged and not dismissed
                    // compete.
                    entry.status == 1 && entry.flagged == true && entry.dismissed != true
                }
            }
            .fold(Pair("", 0.0)) { acc, entry ->
                val value = entry.cartEntryPrice()
                // Strictly greater, so on equal prices the earlier entry wins. Example: prices
                // 5.0, 8.0, 8.0 pick the second entry's name.
                if (value > acc.second) {
                    Pair(entry.name ?: "", value)
                } else acc
            }
            .first
    }

    /**
     * A product counts as present only when it is in the list and productAvailability gives a
     * non-null value for this client.
     */
    private fun isProductMissing(productID: String, products: List<CategoryDataProduct>): Boolean {
        products.forEach { product ->
            if (product.objectId == productID && productAvailability(product, application, clientId) != null) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the options JSON reduced to selected groups and, within them, selected options; null
     * input gives null.
     */
    private fun keepOnlySelectedOptions(customOptionsJSONString: String?): String? {
        if (customOptionsJSONString == null) {
            return null
        }

        val itemType = object : TypeToken<List<Group>>() {}.type
        val products: List<Group>? = Gson().fromJson(customOptionsJSONString, itemType)
        val result = products?.let { filterSelectedGroups(it) }
        return result?.let { it1 -> filterSelectedOptions(it1) }
            ?.let { Gson().toJson(it) }
    }

    /**
     * Returns sourceFamily of the first pattern whose productId equals the product's id, or null
     * when none matches or the array cannot be parsed.
     */
    private fun findImpulseFamily(product: CategoryDataProduct, impulseFamilyPatterns: JsonArray?): String? {
        try {
            val jsonArray = JSONArray(impulseFamilyPatterns?.toString())

            for (item in toIterator(jsonArray)) {
                val jsonItem = item as JSONObject

                if (jsonItem.get("productId") == product.objectId) {
                    return jsonItem.get("sourceFamily").toString()
                }
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        return null
    }

    /**
     * Registers the product as an impulse product of the client when its id is in the array; the
     * return value is always null.
     */
    private fun applyImpulseProducts(clientId: String, product: CategoryDataProduct, impulseProducts: JsonArray?): String? {
        try {
            val jsonArray = JSONArray(impulseProducts?.toString())

            for (strProduct in toIterator(jsonArray)) {
                if (strProduct.toString() == product.objectId) {
                    application.addImpulseProduct(clientId, strProduct.toString())
                }
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        return null
    }

    /**
     * Same DAO as the cartDao property; the callers use it for updateEntry, saveEntry, deleteEntry
     * and insert.
     */
    private fun cartItemDao(): CartItemDao {
        return this.cartDao
    }

    // MARK: Basket Actions

    private fun removeProductFromBasket(
        productID: String? = null,
        client: Client?,
        isCartFunctionality: Boolean? = false,
        basketItemSource: BasketItemSource?,
        isOpenCategory: Boolean? = false,
        source: String?
    ) {
        // The local rows go first, so the cart is already empty of this product before any basket
        // request is built.
        removeProductFromCartById(productID, client = client)

        // In cart functionality mode the removal stays local and no basket request is sent.
        if (isCartFunctionality == true) {
            return
        }

        // A quantity of 0 tells the basket to drop the product.
        addProductToCart(client, productID, 0, basketItemSource, isOpenCategory, source)
    }

    private fun removeProductFromCartById(productID: String?, client: Client?) {
        // runBlocking holds the calling thread until the rows are deleted and the cart reloaded;
        // each deleted entry is then reported to analytics.
        runBlocking {
            deleteEntriesByProduct(productID).forEach { deleteCartEntry(it, client) }
        }
    }

    /**
     * Re-parses the org.json products array into a Gson array for the request body; null if the
     * text does not parse as an array.
     */
    private fun toJsonArray(isFashionFlow: Boolean): JsonArray? {
        val stringJson = buildProductsJson(isFashionFlow).toString()
        return try {
            val element = JsonParser.parseString(stringJson)
            element.asJsonArray
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * Recipient and message come from the flower order when it has recipient details; sender name,
     * phone and email come from the stored user.
     */
    private fun buildFlowerOrderDetails(flowerOrderModel: FlowerOrderModel?): FlowerOrderDetails {
        val data = FlowerOrderDetails()
        val recipientDetails = RecipientDetails()
        val orderDetails = SenderDetails()
        flowerOrderModel?.recipientDetails?.let { details ->
            recipientDetails.phoneNumber = details.phoneNumber
            recipientDetails.name = details.name
            recipientDetails.address = details.address
            recipientDetails.city = details.city
            orderDetails.message = details.message
        }
        orderDetails.name = LoginRepository(application).loadUser()?.fullName
        // The phone number is read from the phoneNumber field of the user's digitsAuth JSON; any
        // missing step leaves it null.
        orderDetails.phoneNumber = LoginRepository(application).loadUser()?.digitsAuth?.let { toJsonObject(it) }?.get("phoneNumber")?.asString
        orderDetails.email = LoginRepository(application).loadUser()?.unverifiedEmail

        data.recipient = recipientDetails
        data.sender = orderDetails

        return data
    }

    /**
     * Address lines joined with ", ", or null when the order has no location info.
     */
    private fun buildFlowerAddress(flowerOrderModel: FlowerOrderModel): String? =
        flowerOrderModel.getLocationInfo()?.getAddressLines()?.joinToString(", ")

    private fun updateCachedBasketId(basketID: String?) {
        cachedBasketId = basketID
    }

    /**
     * A null list is ignored, so observers keep the last campaigns.
     */
    private fun setCampaigns(campaigns: List<Campaign>?) {
        if (campaigns != null) {
            campaignsLiveData.postValue(campaigns)
        }
    }

    private fun updateUpsellItems(upsellInfo: List<UpsellInfo>?) {
        // Qualified with the class name because the instance has its own basketItems property
        // holding the cached basket's lines.
        CartRepository.basketItems = upsellInfo
    }

    // MARK: Basket Actions

    private suspend fun updateProductQuantity(cartProduct: CartProductModel, quantity: Int, shouldDeleteEntry: Boolean? = true) {
        // Adds quantity as a delta to the current quantity. Example: 1 - 1 = 0 is deleted when
        // shouldDeleteEntry is true, but saved as 0 when it is false and then hidden by
        // reloadCart.
        val currentQuantity = cartProduct.quantity

        val newQuantity = currentQuantity + quantity

        // A positive total is always saved; with shouldDeleteEntry not true, only a negative total
        // deletes the row.
        if (shouldDeleteEntry != true || newQuantity > 0) {
            if (newQuantity < 0) {
                // remove the entire product entry
                cartItemDao().deleteEntry(cartProduct)
                return
            }

            cartProduct.quantity = newQuantity
            cartProduct.updatedAt = Date().time

            cartItemDao().saveEntry(cartProduct)

            return
        }

        // remove the entire product entry

        cartItemDao().deleteEntry(cartProduct)
    }

    /**
     * Stores a 400 ms timer that, on finishing, submits the same basket item again.
     */
    private fun startRetryCountdown(client: Client, basketItem: BasketItem?, isOpenCategory: Boolean?, source: String?) {
        countDownTimer = RetryCountdownTimer(400, this, client, basketItem, isOpenCategory, source)
    }

    /**
     * In-memory copy of this client's rows with quantity above 0; only reloadCart rebuilds it,
     * although some methods change its objects in place.
     */
    private val cartEntries: MutableList<CartProductModel> = mutableListOf()

    /**
     * Instance field; companion code is reached as CartRepository.basketId because this name hides
     * it.
     */
    private var basketId: String? = null


    // An entry matches when the product id fits and, if both sides have custom options, their signatures are equal
    private fun findCartEntry(productID: String?, customOptionsJSONString: String?, isFashionProduct: Boolean? = false): CartProductModel? {
        // Example: with target options {size M}, an entry with the same signature or no options
        // matches, {size L} does not; with no target options the first entry of the product
        // matches.
        return cartEntries.firstOrNull { entry ->
            if (productID == if (isFashionProduct == true) entry.fashionProductId else entry.productId) {
                val targetSignature = customOptionsJSONString?.parseCustomOptions()?.customOptionsSignature()
                if (targetSignature == null) return@firstOrNull true

                val entrySignature = entry.customOptionsJson?.parseCustomOptions()?.customOptionsSignature()
                entrySignature == null || targetSignature == entrySignature
            } else {
                false
            }
        }
    }

    /**
     * Nothing is tracked when the cart is empty; otherwise the first entry is reported with the
     * cart total and the primary entry's name.
     */
    private fun trackFirstCartEntry(client: Client?) {
        val firstEntry = try {
            cartEntries.first()
        } catch (e: NoSuchElementException) {
            return
        }
        trackCartEntry(application, firstEntry, client, getTotalPrice(), selectPrimaryProductId())
    }

    /**
     * Falls back to the first line of the product when no entry is passed; nothing is tracked when
     * neither exists.
     */
    private fun trackCartEntryChange(productID: String?, cartEntry: CartProductModel?, client: Client?) {
        val entry = cartEntry ?: findCartEntry(productID, null)
        if (entry != null) {
            Analytics.trackCartEntryUpdate(application, entry, client, getTotalPrice())
        }
    }

    /**
     * Quantity of the line that findCartEntry matches, or 0 when there is none.
     */
    fun getProductQuantity(productID: String?, customOptionsJSONString: String?): Int {
        return findCartEntry(productID, customOptionsJSONString)?.quantity ?: 0
    }

    /**
     * Sums every line of the product, whatever its options. Example: lines of 2 and 3 give 5; with
     * includeUnavailableProducts true only deleted lines are left out.
     */
    fun getProductCount(productID: String?, includeUnavailableProducts: Boolean): Int {
        if (productID == null) { return 0 }
        var productCount = 0

        val cartEntries = cartEntries.filter { entry ->
            if (!includeUnavailableProducts) {
                (hasOpenOrder() || (entry.status == 1 && entry.isActive == true && entry.isDeleted != true))
            } else {
                entry.isDeleted != true
            }
        }

        for (entry in cartEntries) {
            if (entry.productId == productID) {
                productCount += entry.quantity
            }
        }
        return productCount
    }

    /**
     * Lines of the product that pass the availability filter, or all lines while an order is open.
     */
    fun getEntriesForProduct(productID: String?): List<CartProductModel> {
        return cartEntries
            .filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }
            .filter { it.productId == productID }
    }

    fun hasEntryAvailableInCountry(context: Context): Boolean {
        val baseApplication = (context.applicationContext as BaseApplication)
        // The country code comes from the stored config, else from the local config file.
        val countryCode = LoginRepository(baseApplication).loadConfig()?.countryCode ?:
            AppUtils.getLocalConfig(baseApplication).get("countryCode").asString
        return cartEntries
            .filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }
            .any { it.isAvailableInCountry(countryCode) }
    }

    /**
     * Sums cartEntryPrice over available entries; skipped entries count as 0.
     */
    fun getTotalPrice(): Double {
        return cartEntries
            .filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }
            .sumOf { entry ->
                if (entry.isSkipped == true) 0.0 else entry.cartEntryPrice()
            }
    }

    fun getBasketAmount(): Double? {
        return cachedBasket?.details?.amount?.value
    }

    /**
     * Resets only the shared in-memory basket state; stored cart rows and cartEntries stay as they
     * are.
     */
    fun clearCart() {
        cachedBasket = null
        CartRepository.basketId = null
        cachedBasketId = null
        cartItems = null
        campaignsLiveData.postValue(null)
    }

    /**
     * Asks the backend for the payment status of an order; the session token travels both as the
     * call argument and in the body.
     */
    fun checkTabbyPurchaseStatus(orderID: String?, scheduled: Boolean?, source: String, callback: (BasketResult<TabbyPurchaseStatus>) -> Unit) {
        val baseApplication = (context.applicationContext as BaseApplication)
        val clientToken = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("getStatusOfTabbyPurchase")
        trace.putAttribute("source", source)
        trace.start()

        val request = TabbyPurchaseRequest(orderID, scheduled, clientToken)

        ApiClient.getService(baseApplication)
            .checkTabbyPurchase(clientToken = clientToken, request = request)
            .enqueue(TabbyPurchaseStatusCallback(trace = trace, callback = callback, app = baseApplication, request = request))
    }

    /**
     * Puts the current campaigns header into the list. Example: [A, Campaigns(old), B] becomes [A,
     * Campaigns(new), B], or [A, B] when no campaigns are held; [A, B] becomes [Campaigns(new), A,
     * B].
     */
    fun withCampaignHeader(dataItems: List<CartEvent>?): List<CartEvent> {
        val data = mutableListOf<CartEvent>()
        val header = if (campaignsLiveData.value.isNullOrEmpty()) null
        else campaignsLiveData.value?.let { CartEvent.CampaignsEvent(it) }

        if (!dataItems.isNullOrEmpty()) {
            val firstHeaderIndex = dataItems.indexOfFirst { it is CartEvent.CampaignsEvent }
            if (firstHeaderIndex != -1) {
                data.apply {
                    addAll(dataItems)
                    remove(dataItems[firstHeaderIndex])
                    header?.let { add(firstHeaderIndex, it) }
                }
            } else {
                header?.let { data.add(it) }
                data.addAll(dataItems)
            }

            // Only a non-empty list is posted to observers; an empty or null input returns an
            // empty list and posts nothing.
            basketLiveData.postValue(data)
            return data
        }
        return data
    }

    /**
     * The basket from the last update, shared by all instances; null until one arrives or after
     * clearCart.
     */
    fun getBasket(): CartPayload? {
        return cachedBasket
    }

    /**
     * Builds the order request from the cart, the chosen address or location, tips, points, time
     * slots and impulse data.
     */
    fun buildOrderRequest(
        client: Client, comments: String?,
        impulseProductId: String?, basketItemSource: BasketItemSource?,
        selectedPaymentType: String?, selectedTipAmount: Double?,
        selectedDonationTipAmount: Double?, removeAll: Boolean?
    ): OrderRequest {
        val orderRequest = OrderRequest()

        LoginRepository(application).loadUserSessionToken()?.remoteSessionToken?.let { orderRequest.setToken(it) }
        if (client.getPhone()?.isNotEmpty() == true)
            orderRequest.setPhone(client.getPhone())

        // Highlighted lines go as flagged products; the list is null when there are none.
        orderRequest.setFlaggedProducts(getFlaggedProducts())

        // removeAll sends an empty product list instead of the cart.
        val basketItems = if (removeAll == true) emptyList() else getBasketProducts(basketItemSource, impulseProductId)

        val timeSlots = buildTimeslotsArray(application.getScheduling())

        comments?.let { orderRequest.setComments(it) }

        // Impulse ids and family patterns come from the same map, so both describe the same
        // available lines.
        val impulseProductsParams = getImpulseProductsParams(application.applicationContext)

        val impulse = impulseProductsToJsonArray(impulseProductsParams)
        val families = parseImpulseFamilyPatterns(impulseProductsParams)

        // Address precedence: takeaway sends none; then the flower order's delivery details; then
        // the selected saved address; then the flower order's location as text; else the default
        // details or the current location.
        when {
            client.isTakeAway() == true -> { }

            client.isTakeAway() != true && flowerOrder?.getDeliveryDetails() != null -> {
                orderRequest.setAddress(flowerOrder.getDeliveryDetails()?.locationInfo)
                orderRequest.setLocation(flowerOrder.getDeliveryDetails()?.location)
            }

            // An empty selected address id means no saved address is chosen.
            application.getSelectedAddressId() != "" -> {
                orderRequest.setAddress(application.getDeliveryDetails()?.locationInfo)
                orderRequest.setLocation(application.getDeliveryDetails()?.location)
            }

            client.isTakeAway() != true && flowerOrder?.getLocationInfo() != null -> {
                orderRequest.setAddressText(buildFlowerAddress(flowerOrder))
                orderRequest.setLocation(flowerOrder.getLocationInfo())
            }
            else -> {
                // Without default details only the current location is sent, with no address.
                if (application.getDefaultDetails() == null) {
                    orderRequest.setLocation(application.getCurrentLocation())
                } else {
                    orderRequest.setAddress(application.getDefaultDetails()?.locationInfo)
                    orderRequest.setLocation(application.getDefaultDetails()?.location)
                }
            }
        }

        return orderRequest.apply {
            // Tips of 0 or less are left out; a positive tip is tied to the client's id.
            selectedTipAmount?.apply {
                if (this > 0.0) {
                    setTip(TipItem(client.getObjectId(), this))
                }
            }

            selectedDonationTipAmount?.apply {
                if (this > 0.0) {
                    setDonationTip(TipItem(client.getObjectId(), this))
                }
            }

            // Points go only when the user has any.
            if (application.getPoints() > 0) setPoints(buildPointsSummary(client))

            setPaymentType(selectedPaymentType)
            setCartItems(basketItems)
            setTimeslots(timeSlots)
            setSource(application.getChosenDate())
            setCurrency(client.getCurrency())
            setVersion(application.getAppVersionName())
            setImpulse(impulse)
            setFamilies(families)

            // The client's last basket is cleared unless the cart has flagged lines.
            if (!hasFlaggedItems()) {
                client.setLastBasket(null)
            }

            setNotes(application.getDeliveryNote())
        }
    }

    /**
     * Wraps the scheduling object in a one-element array; null scheduling gives null.
     */
    private fun buildTimeslotsArray(scheduledDelivery: JSONObject?): JsonArray? =
        scheduledDelivery?.let { JsonArray().apply { add(JsonParser.parseString(it.toString())) } }

    suspend fun restoreCartFromBasket(context: Context, clientId: String,
                                      retrievedProducts: List<Pair<String, Int>>,
                                      basket: CartDetails) {
        // getCartItemCount runs its callback inside runBlocking before it returns, so the
        // retrieved products are applied before reloadCart below.
        getCartItemCount(context, clientId) { count ->
            runBlocking { updateCartProductsAfterRetrieve(retrievedProducts, basket, context, clientId) }
        }
        reloadCart()
    }

    /**
     * Refreshes the cart from fresh catalog data; the steps run in a fixed order and end with one
     * reload.
     */
    suspend fun updateCartProductsWithProducts(products: List<CategoryDataProduct>, copyCart: Boolean) {
        // Entries stored when another cart was copied
        val itemType: Type = object : TypeToken<List<CartProductModel>>() {}.type
        // Entries saved by an earlier cart copy; nothing stored can leave this null.
        val copiedEntries: List<CartProductModel>? =
            Gson().fromJson(preferences.getString("copied_cart_entries", "") ?: "", itemType)

        for (product in products) {
            updateMatchingCartEntries(product, copyCart, copiedEntries)
        }
        // After the refresh, entries of products absent from the list move to the top, then
        // still-available entries that are not pending sync are detached.
        resetRemovedEntries(products)
        resetUnsyncedEntries(products)
        reloadCart()
    }

    /**
     * Removes one unit from the matching line and returns that line, or null when none matches.
     */
    suspend fun removeProductFromCart(productID: String?, customOptionsJSONString: String?,
                                      shouldDeleteEntry: Boolean?): CartProductModel? {
        val cartEntry = findCartEntry(productID, customOptionsJSONString) ?: return null
        // Example: a line of 1 drops to 0 and is deleted when shouldDeleteEntry is true, otherwise
        // kept at 0 and hidden by the reload.
        updateProductQuantity(cartEntry, -1, shouldDeleteEntry == true)
        reloadCart()
        return cartEntry
    }

    /**
     * Posted by withCampaignHeader; exposed through getOrders.
     */
    private val basketLiveData = MutableLiveData<List<CartEvent>>()
    /**
     * The latest setBasketItem call, kept so a repeated add of the same product can cancel it.
     */
    private var resultFlow: Call<ApiResponse<CartResponse>>? = null

    /**
     * Opened on first use; the DAO calls here and in cartItemDao() go through it.
     */
    private val cartDao: CartItemDao by lazy { application.database.cartItemDao() }

    fun getBasketLatitude(): Double? =
        cachedBasket?.location?.delivery?.latitude

    fun getBasketLongitude(): Double? =
        cachedBasket?.location?.delivery?.longitude

    /**
     * Puts the product with the options chosen on the options screen in the cart: its line with the same
     * options takes the quantity, else a line of its own is added on top or at the end.
     */
    suspend fun addProduct(client: Client?, productID: String?, customOptionsJSONString: String?, chosenOptions: String,
                           quantity: Int, addToTop: Boolean, detailsSource: String?, tag: String) {
        // The match uses chosenOptions; a found line takes the given quantity as its new absolute
        // value.
        val cartEntry = findCartEntry(productID, chosenOptions)
        if (cartEntry != null) {
            setCartEntryQuantity(cartEntry, quantity)
            return reloadCart()
        }
        addCartProduct(CartProductModel().also {
            it.productId = productID; it.clientId = clientId; it.quantity = quantity; it.customOptionsJson = chosenOptions
            // Example: with positions 2 to 5, top gives 1 and end gives 6; an empty cart gives -1
            // or 1.
            it.position = if (addToTop) (maxSortOrderMin() ?: 0) - 1 else (maxSortOrder() ?: 0) + 1
        })
    }

    /** The cart lines of this client held now (quantity above 0). */
    fun getCartItems(): List<CartProductModel> = cartEntries

    /**
     * A null product is ignored; otherwise it is added through the DAO and the cart is reloaded.
     */
    suspend fun addCartProduct(cartProduct: CartProductModel?) {
        cartProduct ?: return
        cartDao.addItem(cartProduct)
        reloadCart()
    }

    // Sums value times quantity of the entries under the given rule; without an open order only
    // enabled, non-excluded entries of type 1 count.
    fun getRuleTotal(ruleID: String?): Double = cartEntries
        .filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }
        .filter { it.ruleId == ruleID }
        .sumOf { (it.ruleValue ?: 0.0) * it.quantity }

    fun getBasketLongitudeAlt(): Double? =
        cachedBasket?.location?.delivery?.longitude

    /**
     * Deletes every row of this client from the table, then reloads, leaving cartEntries empty.
     */
    suspend fun deleteBasket() {
        cartDao.deleteAllForClient(clientId)
        reloadCart()
    }

    // Only enabled, non-excluded, non-flagged entries of type 1 are counted.
    fun getTotalQuantity(): Int = cartEntries
        .filter { it.status == 1 && it.isActive == true && it.isDeleted != true && it.isHighlighted != true }
        .sumOf { it.quantity }

    /**
     * Adds an item by id or SKU and sends its quantity to the basket; runBlocking holds the caller
     * until the local insert is done.
     */
    fun addToBasket(
        client: Client?,
        itemId: String?,
        size: String?,
        brand: String?,
        quantity: Int,
        isCartFunctionality: Boolean?,
        isSku: Boolean?,
        basketItemSource: BasketItemSource,
        source: String
    ) {
        runBlocking {
            ensureProductLoaded(itemId, size, brand, quantity, isSku)
            // After ensureProductLoaded the line normally exists, so the stored quantity is sent
            // and the quantity argument only seeds a new line.
            val existing = cartEntries.firstOrNull {
                if (isSku == true) it.sku == itemId else it.productId == itemId
            }

            addProductToCart(
                client = client,
                product = null,
                productId = itemId,
                quantity = existing?.quantity ?: quantity,
                isCartFunctionality = isCartFunctionality,
                basketItemSource = basketItemSource,
                source = source,
                shouldTriggerCF = true
            )
        }
    }

    /** Adds a line for the item (by SKU or product id) when the cart has none yet. */
    private suspend fun ensureProductLoaded(itemId: String?, size: String?, brand: String?, quantity: Int, isSku: Boolean?) {
        // Nothing is inserted for a null id or when a line already has this id or SKU.
        if (itemId == null || cartEntries.any { if (isSku == true) it.sku == itemId else it.productId == itemId }) return
        cartDao.insert(CartProductModel().apply {
            if (isSku == true) sku = itemId else productId = itemId
            this.quantity = quantity
            this.brand = brand
            this.size = size
            clientId = this@CartRepository.clientId
            updatedAt = Date().time
        })
        reloadCart()
    }

    /**
     * Deletes all rows of the product and reloads; a null id does nothing.
     */
    suspend fun removeProduct(productID: String?) {
        productID ?: return
        cartDao.deleteByProductId(productID)
        reloadCart()
    }

    /**
     * Distinct product ids of the loaded lines, in list order.
     */
    fun getProductIds(): List<String> = cartEntries
        .mapNotNull { it.productId }
        .distinct()
        .toMutableList()

    fun fetchUserBasket(client: Client, callback: (ApiResult<CartResponse>) -> Unit) {
        // Coordinate precedence: flower-order delivery details, then the flower order's custom
        // location, then the app default when no delivery details exist, else the app's delivery
        // details with 0.0 for any missing coordinate.
        val coordinate = when {
            client.isFlowerShop && flowerOrder?.deliveryDetails != null -> Location(
                flowerOrder.deliveryDetails?.location?.latitude,
                flowerOrder.deliveryDetails?.location?.longitude
            )
            client.isFlowerShop && flowerOrder?.location != null -> Location(
                flowerOrder.location?.latitude,
                flowerOrder.location?.longitude
            )
            application.deliveryDetails == null -> Location(
                application.currentLocation?.latitude,
                application.currentLocation?.longitude
            )
            else -> Location(
                application.deliveryDetails?.location?.latitude ?: 0.0,
                application.deliveryDetails?.location?.longitude ?: 0.0
            )
        }

        // User id, installation id and system info identify who and where the basket belongs to.
        val userId = LoginRepository(application).loadUser()?.objectId
        val deviceId = LoginRepository(application).getInstallationId()
        val systemInfo = application.systemInfo
        // An empty or null display name is sent as null.
        val partnerId = if (!client.displayName.isNullOrEmpty()) client.displayName else null

        val requestBody = UserBasketRequest(userId, deviceId, systemInfo, coordinate, partnerId)

        val session = LoginRepository(application).loadUserSessionToken()
        // The session token is the token argument of the call, despite the local name.
        val basketId = session?.remoteSessionToken
        val call = ApiClient.getService(application).retrieveBasket(basketId, requestBody)

        val trace = FirebasePerformance.getInstance().newTrace("getUserBasketForClient")
        trace.start()
        call.enqueue(
            UserBasketCallback(
                trace = trace,
                repository = this,
                request = requestBody,
                callback = callback
            )
        )
    }

    /**
     * Adds each retrieved quantity to the matching line. Example: a line of 2 with 3 retrieved
     * becomes 5; products without a line are skipped.
     */
    suspend fun syncRetrievedProducts(retrievedProducts: List<Pair<String, Int>>?, basket: CartDetails?) {
        runBlocking {
            updateCachedBasketId(basket?.basketId)
            retrievedProducts?.forEach { (productID, quantity) ->
                findCartEntry(productID, null)?.let { updateProductQuantity(it, quantity) }
            }
            reloadCart()
        }
    }

    /**
     * Sums quantities of every stored row of the client, zero-quantity rows included; a null id
     * returns without calling result.
     */
    fun getCartItemCount(context: Context, clientID: String?, result: ((Int) -> Unit)?) {
        clientID ?: return
        runBlocking {
            val count = cartDao.getItemsSync(clientID).sumOf { it.quantity }
            result?.invoke(count)
        }
    }

    /**
     * True when any loaded line has flagged set.
     */
    fun hasFlaggedItems(): Boolean = cartEntries.any { it.flagged == true }

    /**
     * Adds one unit to the matching line and returns it, or null when no line matches.
     */
    suspend fun increaseProductQuantity(productID: String?, customOptionsJSONString: String?): CartProductModel? {
        val cartEntry = findCartEntry(productID, customOptionsJSONString) ?: return null
        updateProductQuantity(cartEntry, 1)
        reloadCart()
        return cartEntry
    }

    /**
     * Unlike handleCartUpdate, this leaves the shared cartItems untouched and keeps the last
     * campaigns when the new ones are null.
     */
    fun updateBasket(result: CartPayload) {
        cachedBasket = result
        val basketId = result.details?.basketId
        updateCachedBasketId(basketId)
        setCampaigns(cachedBasket?.campaigns)
        updateUpsellItems(cachedBasket?.upsellInfo)
    }

    /**
     * Adds one unit locally, then tracks the change and sends the new quantity; a missing line
     * sends 0.
     */
    fun increaseQuantityInBasket(
        client: Client?,
        productID: String?,
        customOptionsJSONString: String?,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource,
        source: String
    ) {
        runBlocking {
            val cartEntry = increaseProductQuantity(productID, customOptionsJSONString)
            updateCartEntry(cartEntry, client, isCartFunctionality, basketItemSource, source)
        }
    }

    /**
     * Built from highlighted lines as request items; null rather than empty when there are none.
     */
    fun getFlaggedProducts(): List<com.dradavo.instashop.models.requests.CartItem>? = cartEntries
        .filter { it.isHighlighted == true }
        .map {
            com.dradavo.instashop.models.requests.CartItem(
                product = it.title,
                productId = it.productId,
                imageUrl = it.imageUrl,
                quantity = it.quantity,
            )
        }.ifEmpty { null }

    /**
     * A cart with no entries counts as empty.
     */
    fun isBasketEmpty(): Boolean = cartEntries.isEmpty()

    private var lastValue: String? = null
    /**
     * App setting cartItemsLimit, or Int.MAX_VALUE when it is missing.
     */
    private val cartLimit = AppUtils.getAppSettings(application)["cartItemsLimit"]?.asInt?:Int.MAX_VALUE


    /**
     * Opened through getDatabase(); reloadCart and the delete methods use it.
     */
    private val cartDaoInstance: CartItemDao by lazy { application.getDatabase().cartItemDao() }

    /**
     * When FASHION_FLAG is set the result is null; otherwise lines without fashion and with
     * pharmacy become objects with their id and cartId.
     */
    private fun getCartItemsJson(): String? {
        val fashionEntriesToConsume = cartEntries.filter { BuildConfig.FASHION_FLAG || (it.hasFashion != true && it.hasPharmacy == true) }
        val fashionCartJson = if (BuildConfig.FASHION_FLAG) null else JsonArray().apply {
            fashionEntriesToConsume.forEach {
                val jsonObject = JsonObject().apply {
                    it.fashionId?.let { id -> addProperty("id", id) }
                    it.cartId?.let { id -> addProperty("cartId", id) }
                }
                add(jsonObject)
            }
        }
        return fashionCartJson?.toString()
    }

    /** The option groups the synced basket describes (its optionsArray). */
    private fun getProductsGroup(): List<ProductsGroup> =
        cachedBasket?.details?.optionsArray?.let { Gson().fromJson<List<ProductsGroup>>(it, object : TypeToken<List<ProductsGroup>>() {}.type) } ?: emptyList()

    /**
     * Rewrites stored option groups into the request form. Example:
     * [{"groupId":"g1","options":[...]}] with no matching basket group becomes
     * [{"options":[...],"minOptions":0,"multipleSelection":true,"id":"g1"}]; groupName disappears
     * because JSONObject.put with null removes the key.
     */
    private fun parseCustomOptions(customOptionsJSONString: String?): String? {

        if (customOptionsJSONString.isNullOrEmpty())
            return null

        // Empty or unparseable text, or any element that is not an object, gives null for the
        // whole string.
        val jsonArray: JSONArray = try {
            JSONArray(customOptionsJSONString)
        } catch (e: Exception) {
            Timber.tag("parseCart").e(e.message)
            return null
        }
        val jsonArray1 = JSONArray()
        for (i in 0 until jsonArray.length()) {
            val jsonObject = try {
                jsonArray.getJSONObject(i)
            } catch (e: JSONException) {
                Timber.tag("parseCart").e(e.message)
                return null
            }
            // getString throws JSONException when groupId is absent, and that exception leaves
            // this method.
            val groupId = jsonObject.getString("groupId")
            // The options array of the cached basket supplies min, multiple selection and name; it
            // is parsed again for every group.
            val group = getProductsGroup().find { it.id == groupId }
            jsonObject.put("minOptions", group?.minOptions?:0)
            jsonObject.put("multipleSelection", group?.multipleSelection?:true)
            jsonObject.put("groupName", group?.name)
            jsonObject.put("id", groupId)
            jsonObject.remove("groupId")

            jsonArray1.put(jsonObject)
        }
        return jsonArray1.toString()
    }

    /**
     * One JSON object per line that has custom options; lines without options are left out
     * entirely.
     */
    fun buildProductsJson(isFashionFlow: Boolean): JSONArray {
        val productsArray = JSONArray()
        // While an order is being edited every entry counts; otherwise only available, visible, non-deleted ones (or all in the fashion flow)
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true || isFashionFlow) }.forEach { cartEntry ->
            cartEntry.customOptionsJson?.let { customOptionsJSONString ->


                val customOptionsJSONString = parseCustomOptions(customOptionsJSONString)
                val groups = try {
                    val s = JSONArray(customOptionsJSONString)
                    s
                } catch (e: Exception) {
                    null
                }

                val productJson = JSONObject().apply {
                    put("productId", cartEntry.productId)
                    put("timeStamp", null)
                    // Quantity of the first line that matches this line's options, found again
                    // through findCartEntry.
                    put("quantity", getProductQuantity(cartEntry.productId, cartEntry.customOptionsJson))
                    put("groups", groups)
                    // extraPrice sums the extra prices of the rewritten groups, or 0.0 when the
                    // options did not parse.
                    put("extraPrice", customOptionsJSONString?.let { it ->
                        val optionGroups: List<Group>? = it.toCustomOptionGroups()
                        if (optionGroups != null)
                            optionGroups.getTotalExtraPrice()
                        else 0.0
                    } ?: 0.0)

                }
                productsArray.put(productJson)
            }
        }
        return productsArray
    }

    /**
     * An open order is an active order with an object id; while it exists the availability filters
     * let every line through.
     */
    fun hasOpenOrder(): Boolean {
        val item: OrderHistoryItem? = application.activeOrder
        return item?.objectId != null
    }

    /**
     * Collects the ids of available lines that the application lists as impulse products, with
     * their source family when present. A product on two lines is listed twice.
     */
    fun getImpulseProductsParams(context: Context): Map<String, Any> {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // A context whose application is not a BaseApplication gives an empty map.
        val application = context.applicationContext as? BaseApplication ?: return params
        val impulseProductIds: List<String> = application.getImpulseProducts(clientId) ?: ArrayList()
        val impulseProducts = JSONArray()
        val impulseFamilyPatterns = JSONArray()
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productId = cartEntry.productId ?: return@forEach
            val impulseProductId = impulseProductIds.firstOrNull { it == productId }
            if (impulseProductId != null) {
                impulseProducts.put(impulseProductId)
                if (!cartEntry.sourceFamily.isNullOrEmpty()) {
                    val familyPattern = JSONObject().apply {
                        put("productId", productId)
                        put("sourceFamily", cartEntry.sourceFamily)
                    }
                    impulseFamilyPatterns.put(familyPattern)
                }
            }
        }
        // Keys are added only when their arrays are non-empty, so callers see a missing key rather
        // than an empty array.
        if (impulseProducts.length() > 0) {
            params["impulseProducts"] = impulseProducts
        }
        if (impulseFamilyPatterns.length() > 0) {
            params["impulseFamilyPatterns"] = impulseFamilyPatterns
        }
        return params
    }

    /**
     * Every DAO write must be followed by this before cartEntries is read; rows with quantity 0 or
     * less are kept out.
     */
    suspend fun reloadCart() {
        cartEntries.clear()
        val entries = cartDaoInstance.getCartItems(clientId)
        cartEntries.addAll(entries.filter { it.quantity > 0 })
    }

    /**
     * One basket product per product id, in first-seen order, with the summed quantity of all its
     * non-deleted lines.
     */
    fun getBasketProducts(basketItemSource: BasketItemSource?, impulseProductId: String?): List<BasketProduct> {
        val basketProducts = ArrayList<BasketProduct>()
        cartEntries.filter { it.isDeleted != true }.forEach { cartEntry ->
            // One basket product per product id
            if (basketProducts.any { it.productId == cartEntry.productId }) return@forEach
            val basketProduct = BasketProduct()
            // Example: two lines of the product with 2 and 3 give quantity "5".
            basketProduct.quantity = getProductCount(cartEntry.productId, true).toString()
            basketProduct.productId = cartEntry.productId
            // Only the impulse product carries the item source.
            if (cartEntry.productId == impulseProductId) {
                basketProduct.source = basketItemSource
            }
            basketProducts.add(basketProduct)
        }
        return basketProducts
    }

    /**
     * A uniqueID selects lines by uniqueId, otherwise by productId; only this client's lines are
     * deleted, and the list is reloaded once afterwards.
     */
    suspend fun deleteEntries(productID: String?, uniqueID: String?): List<CartProductModel> {
        val deletedEntries: MutableList<CartProductModel> = ArrayList()
        cartEntries.filter {
            (if (uniqueID != null) it.uniqueId == uniqueID else it.productId == productID) && it.clientId == clientId
        }.forEach {
            deletedEntries.add(it)
            cartDaoInstance.delete(it)
        }
        reloadCart()
        return deletedEntries
    }

    /**
     * Query parameters of a shop's product list: the system info and the products in the cart
     * with their quantities.
     */
    fun productQueryParams(app: BaseApplication): JsonObject = JsonObject().apply {
        add("systemInfo", Gson().toJsonTree(app.systemInfo))
        add("cartProducts", getCartProductsJson())
    }

    /**
     * Product id and line quantity for each available line, converted to a Gson array; null if the
     * text does not parse as an array.
     */
    @Throws(JSONException::class)
    fun getCartProductsJson(): JsonArray? {
        val productsArray = JSONArray()
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productJson = JSONObject().apply {
                put("productId", cartEntry.productId)
                put("quantity", getProductQuantity(cartEntry.productId, cartEntry.customOptionsJson))
            }
            productsArray.put(productJson)
        }
        return try {
            JsonParser.parseString(productsArray.toString()).asJsonArray
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Deletes this client's lines of the product, reloads and returns the deleted lines for
     * tracking.
     */
    suspend fun deleteEntriesByProduct(productID: String?): List<CartProductModel> {
        val deletedEntries: MutableList<CartProductModel> = ArrayList()
        cartEntries.filter { it.productId == productID && it.clientId == clientId }.forEach {
            deletedEntries.add(it)
            cartDaoInstance.delete(it)
        }
        reloadCart()
        return deletedEntries
    }

    /**
     * Products keyed by id ("-1" when missing); a product with several lines keeps only the last
     * line's object, each showing the summed quantity.
     */
    fun getCartProductsAnalyticsJson(forBraze: Boolean): JsonObject {
        val productsJson = JsonObject()
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productJson = JsonObject()
            productJson.addProperty("quantity", getProductCount(cartEntry.productId, false))
            cartEntry.brandId?.let { productJson.addProperty("brandId", it) }
            // The flag chooses the field: brand without it, category with it.
            if (!forBraze) {
                cartEntry.brand?.let { productJson.addProperty("brand", it) }
            }
            if (forBraze) {
                cartEntry.category?.let { productJson.addProperty("category", it) }
            }
            val price = cartEntry.price ?: 0.0
            val extraPrice = cartEntry.customOptionsJson?.toCustomOptionGroups()?.getTotalExtraPrice() ?: 0.0
            // Price includes the extra price of the line's options.
            productJson.addProperty("price", price + extraPrice)
            productsJson.add(cartEntry.productId ?: "-1", productJson)
        }
        return productsJson
    }

    /**
     * Removes lines whose product is in the given list or whose prescriptionCountries text
     * contains the current country code in quotes.
     */
    fun removePrescriptionProducts(prescriptionsProducts: List<CategoryDataProduct>, client: Client?, source: String) {
        val productIds = prescriptionsProducts.map { it.objectId ?: "-1" }.toMutableSet()
        val appConfig: Config? = LoginRepository(application).loadConfig()
        val countryCode = appConfig?.countryCode ?: AppUtils.getAppSettings(application)["countryCode"].asString
        // filter works on a copy, so the reload inside each removal does not disturb this loop.
        cartEntries.filter { it.isDeleted != true }.forEach { cartEntry ->
            val productId = cartEntry.productId
            if (productId != null) {
                val prescriptionCountries = cartEntry.prescriptionCountries
                // Entries list the countries as quoted codes
                if (productIds.contains(productId) || (prescriptionCountries != null && prescriptionCountries.contains("\"$countryCode\""))) {
                    // Cart functionality mode keeps the removal local, so no basket request is
                    // sent.
                    removeProductFromBasket(productId, client, true, BasketItemSource("userDocuments"), source = source)
                }
            }
        }
    }

    /**
     * Cart product ids followed by the application's queue of items being added; duplicates are
     * kept.
     */
    fun getAllProductIds(context: Context): List<String> {
        val application = context.applicationContext as BaseApplication
        val productIds: MutableList<String> = ArrayList()
        productIds.addAll(getProductIds())
        application.addItemsQueue?.let { productIds.addAll(it) }
        return productIds
    }

    /**
     * Deletes the listed products plus available lines marked for the current country, then
     * reloads once.
     */
    suspend fun deletePrescriptionProducts(prescriptionsProducts: List<CategoryDataProduct>) {
        val productIds = prescriptionsProducts.map { it.objectId ?: "-1" }.toMutableSet()
        val appConfig: Config? = LoginRepository(application).loadConfig()
        val countryCode = appConfig?.countryCode ?: AppUtils.getAppSettings(application)["countryCode"].asString
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isActive == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productId = cartEntry.productId
            if (productId != null) {
                val prescriptionCountries = cartEntry.prescriptionCountries
                if (prescriptionCountries != null && prescriptionCountries.contains("\"$countryCode\"")) {
                    productIds.add(productId)
                }
            }
        }
        productIds.forEach { productId ->
            cartEntries.filter { it.productId == productId }.forEach { cartEntry ->
                cartDaoInstance.delete(cartEntry)
            }
        }
        reloadCart()
    }

    /**
     * With increaseCurrentQuantity, checks the per-product limit for the line with exactly this
     * options text; no such line means true. Example: limit 10, line of 7, asking 3 gives true,
     * asking 4 gives false.
     */
    fun isQuantityAvailable(productID: String, customOptionsJSONString: String?, quantity: Int, increaseCurrentQuantity: Boolean): Boolean {
        return if (increaseCurrentQuantity)
            calculateAllowedQuantity(cartEntries.find { it ->
                it.productId == productID && it.customOptionsJson == customOptionsJSONString
            } ?: return true
            ) >= quantity
        else
            getAvailableQuantity() >= quantity
    }

    /**
     * Room left for one product: its limit minus the line's quantity.
     */
    private fun calculateAllowedQuantity(cartEntry: CartProductModel): Int {
        return getQuantityLimit(cartEntry.productId) - (cartEntry.quantity ?: 0)
    }

    /**
     * Cart room: the constructor's limit, else the cartItemsLimit setting, minus the counted
     * quantity.
     */
    fun getAvailableQuantity(): Int {
        return (quantityLimit ?: cartLimit) - getTotalQuantity2()
    }

    /**
     * Example: setting 5 and stock 3.0 give 3 under PREORDER_FLAG; without the flag a constructor
     * limit overrides the setting.
     */
    private fun getQuantityLimit(productID: String?): Int {
        val productRepository = ProductRepository(application)
        val product = productRepository.getProductById(productID)
        val quantityLimitFromApp = AppUtils.getAppSettings(application)["quantityLimitPerProduct"]?.asInt?:Int.MAX_VALUE
        return if (BuildConfig.PREORDER_FLAG) {
            if (product==null) {
                quantityLimitFromApp
            } else if (product.quantity==null)
                quantityLimitFromApp
            else min(quantityLimitFromApp, product.quantity!!.toInt())
        } else {
            quantityLimit?:quantityLimitFromApp
        }
    }

    /**
     * Set to null when loadBasketIfEmpty's sync fails.
     */
    private var currentBasketId: String? = null

    init {
        preferences = context.getSharedPreferences("compared", Context.MODE_PRIVATE)
    }

    /**
     * Collects lines other than confirmed ones with status 1, writes each through the DAO insert,
     * then reloads.
     */
    suspend fun collectEntriesToSync(): List<CartProductModel> {
        val entries = mutableListOf<CartProductModel>()
        cartEntries.filter {
            !(it.status == 1 && it.isConfirmed == true)
        }.forEach {
            entries.add(it)
            cartItemDao().insert(it)
        }

        reloadCart()

        return entries
    }

    fun fetchAvailableTimeslots(
        dateNow: String?,
        clientId: String,
        latLong: DeliveryDetailsLocation,
        source: String,
        callback: (BasketResult<AvailableTimeSlotsResponse>) -> Unit
    ) {
        // Without a date, the current instant is formatted in GMT with millis and a literal Z.
        val formattedDate = dateNow ?: run {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("GMT")
            format.format(Date())
        }
        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).loadUserSessionToken()
        val phone = session?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("getAvailableTimeslots")
        trace.putAttribute("source", source)
        trace.start()
        // Longitude is passed before latitude.
        val request = TimeslotsRequest(
            formattedDate, clientId, application.getSystemInfo(), latLong.getLongitude(), latLong.getLatitude()
        )
        ApiClient.getService(application).getAvailableTimeslots(phone, request)
            .enqueue(AvailableTimeslotsCallback(trace, callback, application, request))
    }

    /**
     * Asks the backend to rebuild the basket from a past order, merging with the current basket
     * when shouldMergeBaskets is true.
     */
    fun reorderAndMergeBaskets(
        orderId: String,
        clientId: String,
        shouldMergeBaskets: Boolean?,
        source: String,
        callback: (BasketResult<CartResponse>) -> Unit
    ) {
        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).loadUserSessionToken()
        val phone = session?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("reorderAndMergeBaskets")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        trace.start()

        val deviceId = LoginRepository(application).getInstallationId()
        val request = ReorderRequest(
            deviceId,
            orderId,
            clientId,
            shouldMergeBaskets,
            application.getSystemInfo()
        )
        ApiClient.getService(application).reorderAndMergeBaskets(phone, request)
            .enqueue(ReorderBasketsCallback(trace, callback, application, request))
    }

    /**
     * Shared id of the cached basket, set by updateBasket and handleCartUpdate.
     */
    fun getCachedBasketId(): String? = cachedBasketId

    /**
     * Observers see the lists posted by withCampaignHeader.
     */
    fun getOrders(): LiveData<List<CartEvent>> = basketLiveData

    fun loadBasketIfEmpty(
        client: Client,
        include_ml: Boolean?,
        source: String
    ) {
        val isCheckoutFlow = application.getActiveOrder()
        // Runs only without an active order with an id and without a pending order.
        if ((isCheckoutFlow == null || isCheckoutFlow.getObjectId() == null) && application.getPendingOrder() == null
        ) {
            runBlocking {
                reloadCart()
                val map = buildBasketRequest(client, application.getSelectedAddressId(), includeMl = include_ml)
                // runBlocking returns once the call is enqueued; the result arrives later in the
                // callback.
                syncBasketState(map, source) {
                    when (it) {
                        is BasketResult.SuccessResult -> {
                            // A successful sync updates the shared basket state through the
                            // companion.
                            it.data?.payload?.let { b -> handleCartUpdate(b) }
                        }
                        else -> {
                            currentBasketId = null
                        }
                    }
                }
            }
        }
    }

    /**
     * All loaded lines go, whatever their status.
     */
    private fun buildBasketRequest(client: Client, locationId: String?, includeMl: Boolean?): SyncBasketRequest =
        SyncBasketRequest(client.getObjectId(), cartEntries.map {
            com.dradavo.instashop.models.requests.CartItem(product = it.title, productId = it.productId, imageUrl = it.imageUrl, quantity = it.quantity)
        }, application.systemInfo, locationId, includeMl)

    /**
     * Public entry for basket updates: tracks the client, then sends the quantity unless in cart
     * functionality mode.
     */
    fun addProductToCart(
        client: Client?,
        product: CategoryDataProduct?,
        productId: String?,
        quantity: Int,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource?,
        source: String,
        shouldTriggerCF: Boolean?
    ) {
        trackClient(client)
        // An explicit productId wins over the product's id.
        val productSafe = productId ?: product?.objectId

        if (isCartFunctionality == true) {
            return
        }

        addProductToCart(client, productSafe, quantity, basketItemSource, false, source, shouldTriggerCF)
    }

    /**
     * Counts lines not hidden whose isRemoved is exactly false; null isRemoved is left out.
     */
    fun getTotalQuantity2(): Int {
        val entries = cartEntries.filter {
            it.isHidden != true && it.isRemoved == false
        }
        return entries.sumOf { it.quantity }
    }

    fun trackClient(client: Client?) {
        Analytics.setUserProperties(application, client, clientName)
    }

    val basketCode: String?
        get() = cachedBasket?.code

    val basketItems: List<CartPayloadItem>
        get() = cachedBasket?.items ?: emptyList()

    /**
     * Tracks the change, then sends the line's absolute quantity; a null line sends 0.
     */
    fun updateCartEntry(
        cartEntry: CartProductModel?,
        client: Client?,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource,
        source: String
    ) {
        trackCartEntryChange(cartEntry?.productId, cartEntry, client)

        if (isCartFunctionality == true) {
            return
        }

        addProductToCart(client, cartEntry?.productId, cartEntry?.quantity ?: 0, basketItemSource, false, source)
    }

    fun getMessageLiveData(): LiveData<String> = messageLiveData

    /**
     * Only reports the change to analytics; the rows are deleted by the caller beforehand.
     */
    fun deleteCartEntry(cartEntry: CartProductModel?, client: Client?) {
        trackCartEntryChange(cartEntry?.productId, cartEntry, client)
    }

    private val messageLiveData = MutableLiveData<String>()

    /**
     * Fetches the payment key for a currency with the session token; GooglePayPublicKeyCallback
     * owns the trace.
     */
    fun fetchGooglePayPublicKey(
        currency: String?,
        source: String,
        callback: (AddressResult<GooglePayKeyResponse>) -> Unit
    ) {
        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).loadUserSessionToken()
        val phone = session?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("getGooglePayPublicKey")
        trace.putAttribute("source", source)
        trace.start()
        val request = GooglePayKeyRequest(currency, application.getSystemInfo())
        ApiClient.getService(application).getGooglePayPublicKey(phone, request)
            .enqueue(GooglePayPublicKeyCallback(trace, callback, application, request))
    }

    /**
     * Adds a product of a retrieved basket with its own quantity and the given option groups as its
     * custom options (none when empty), as updateCartProductsAfterRetrieve does; a product that is
     * not to be synced back is inserted directly as its own entry.
     */
    suspend fun addProductToCart(product: CategoryDataProduct, dontSyncRemote: Boolean, customOptions: List<Group>) =
        addToBasket(context, product, customOptions.takeIf { it.isNotEmpty() }?.let { Gson().toJson(it) },
            product.quantity ?: 0, false, null, null, null, null, dontSyncRemote)

    /**
     * Maps a catalog product onto a cart line; the brand object's name wins over the plain brand,
     * and the given family pair wins over the product's.
     */
    suspend fun addToBasket(
        context: Context,
        product: CategoryDataProduct,
        customOptions: String?,
        quantity: Int,
        addToTop: Boolean,
        isProductFromRelated: Boolean?,
        sourceProductID: String?,
        positionInRelatedProducts: Int?,
        sourceFamilyPair: String?,
        addDirectly: Boolean
    ) {
        // uniqueId joins the product id with the suffix of the options key, which gives each
        // option combination its own id.
        addProductToCart(
            product.objectId,
            product.imageUrl,
            product.originalUrl,
            application.calculateImageBackground(product),
            product.zoomed,
            product.title,
            product.localizedTitle(context.applicationContext as BaseApplication),
            product.productDescription?.toString(),
            product.packagingString,
            product.dimensionsString,
            product.getRetailPriceNewWithoutExtra(clientId),
            product.getOriginalPricePriceNew(clientId),
            quantity,
            customOptions,
            product.brandObject?.name ?: product.brand,
            sourceFamilyPair ?: product.sourceFamilyPair,
            product.category,
            product.options?.insurancePlaceholder == true,
            product.options?.prescriptionPlaceholder == true,
            product.requiresPrescription?.toString(),
            product.excludedFromMinimumOrder == true,
            product.productObject
                ?.getAsJsonObject("clients")
                ?.getAsJsonObject(clientId)
                ?.get("status")
                ?.asInt,
            product.productObject
                ?.getAsJsonObject("clients")
                ?.getAsJsonObject(clientId)
                ?.get("active")
                ?.asBoolean,
            product.brandObject?.id,
            product.purchaseCap?.limit,
            product.purchaseCap?.ruleId,
            product.purchaseCap?.multiplier,
            addToTop,
            isProductFromRelated,
            sourceProductID,
            positionInRelatedProducts,
            product.hasMandatoryCustomOptions,
            product.hasCustomOptions,
            addDirectly,
            product.color,
            serializeProductImages(product),
            product.isInWishlist,
            Gson().toJson(product.returnDateMessage),
            product.objectId + getCustomOptionsKey(product, customOptions).getSuffix()
        )
    }

    /**
     * The impulseFamilyPatterns entry as a Gson array; null when the key is missing or not a
     * JSONArray.
     */
    fun parseImpulseFamilyPatterns(hashMap: Map<String, Any>): JsonArray? {
        var ratesJson: JSONArray? = null
        try {
            if (hashMap.containsKey("impulseFamilyPatterns")) {
                ratesJson = hashMap["impulseFamilyPatterns"] as? JSONArray
            }
            ratesJson?.let {
                return JsonParser.parseString(it.toString()).asJsonArray
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sends one basket item with all cart quantities and the delivery point; returns the call so
     * syncBasketBlock can keep it.
     */
    fun setBasketItem(
        client: Client,
        basketItem: BasketItem?,
        source: String?,
        callback: (BasketResult<CartResponse>) -> Unit
    ): Call<ApiResponse<CartResponse>> {

        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).loadUserSessionToken()
        val phone = session?.remoteSessionToken

        // Takeaway clients send no address and no address id.
        var address: Any? = null
        var ip: String? = null

        // Point precedence for non-takeaway clients: flower delivery details, then the selected
        // saved address, then the flower location, then the last delivery details, else the
        // current location.
        with(client) {
            if (isTakeAway() != true) {
                if (isFlowerShop() && flowerOrder?.getDeliveryDetails() != null) {
                    ip = flowerOrder?.getDeliveryDetails()?.getObjectId()
                    address = flowerOrder?.getDeliveryDetails()?.getLocation()
                } else {
                    if (application.getSelectedAddressId() != "") {
                        ip = application.getSelectedDeliveryDetails()?.getObjectId()
                        address = application.getSelectedDeliveryDetails()?.getLocation()
                    } else {
                        if (isFlowerShop() && flowerOrder?.getLocationInfo() != null) {
                            address = flowerOrder?.getLocationInfo()
                        } else {
                            if (application.getLastDeliveryDetails() != null) {
                                ip = application.getLastDeliveryDetails()?.getObjectId()
                                address = application.getLastDeliveryDetails()?.getLocation()
                            } else {
                                address = application.getCurrentLocation()
                            }
                        }
                    }
                }
            }
        }

        // Product quantities for promotions, built with the client's fashion flag.
        val promoQuantities = toJsonArray(client.isFashion())

        val trace = FirebasePerformance.getInstance().newTrace("setBasketItem")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        trace.start()

        val deviceId = LoginRepository(application).getInstallationId()
        // An empty or null promo code is sent as null.
        val request = SetBasketItemRequest(
            deviceId, clientId, basketItem, promoQuantities,
            ip, address, application.getSystemInfo(),
            if (client.getPromoCode().isNullOrEmpty()) null else client.getPromoCode()
        )
        val call = ApiClient.getService(application).setBasketItem(phone, request)
        call.enqueue(SetBasketItemCallback(trace, callback, application, request))
        return call
    }

    /**
     * Adds a line or, unless addDirectly, updates the line that already has these options.
     */
    suspend fun addProductToCart(
        productID: String?,
        productImage: String?,
        productOriginalImage: String?,
        productImageHasBackground: Int?,
        areProductImagesZoomed: Boolean?,
        productNonLocalizedTitle: String?,
        productTitle: String?,
        productDescription: String?,
        productPackagingInformation: String?,
        productDimensionsInformation: String?,
        productPrice: Double?,
        productOriginalPrice: Double?,
        productQuantity: Int,
        productCustomOptionsJSONString: String?,
        productBrand: String?,
        sourceFamilyPair: String?,
        productCategory: String?,
        productIsInsurancePlaceholder: Boolean,
        productIsPrescriptionPlaceholder: Boolean,
        productRequiresPrescription: String?,
        productIsExcludedFromMinimumOrder: Boolean,
        productStatus: Int?,
        isProductActive: Boolean?,
        productBrandId: String?,
        purchaseCapLimit: Int?,
        purchaseCapRuleID: String?,
        purchaseCapMultiplier: Double?,
        addToTop: Boolean,
        isProductFromRelated: Boolean?,
        sourceProductID: String?,
        positionInRelatedProducts: Int?,
        hasMandatoryCustomOptions: Boolean?,
        hasCustomOptions: Boolean?,
        addDirectly: Boolean,
        color: String?,
        productImagesJSONString: String?,
        isInWishlist: Boolean,
        returnDateMessageJSONString: String?,
        uniqueId: String?
    ) {
        if (!addDirectly) {
            val cartEntry = findCartEntry(productID, productCustomOptionsJSONString)
            if (cartEntry != null) {
                // The found line is the object held in cartEntries, so the new quantity shows
                // without a reload; a zero quantity stays listed until the next reloadCart.
                setCartEntryQuantity(cartEntry, productQuantity)
                return
            }
        }
        // addDirectly inserts a new line even when one with the same options exists; a quantity of
        // 0 or less inserts nothing.
        insertCartEntry(productID, productImage, productOriginalImage, productImageHasBackground, areProductImagesZoomed,
            productNonLocalizedTitle, productTitle, productDescription, productPackagingInformation, productDimensionsInformation,
            productPrice, productOriginalPrice, productQuantity, productCustomOptionsJSONString, productBrand,
            sourceFamilyPair, productCategory, productIsInsurancePlaceholder, productIsPrescriptionPlaceholder, productRequiresPrescription,
            productIsExcludedFromMinimumOrder, productStatus, isProductActive, productBrandId, purchaseCapLimit, purchaseCapRuleID, purchaseCapMultiplier,
            addToTop, isProductFromRelated, sourceProductID, positionInRelatedProducts, hasMandatoryCustomOptions, hasCustomOptions,
            color, productImagesJSONString, isInWishlist, returnDateMessageJSONString, uniqueId
        )
        reloadCart()
    }

    /**
     * Sets the absolute quantity and time, then saves; no reload.
     */
    private suspend fun setCartEntryQuantity(cartEntry: CartProductModel, quantity: Int) {
        cartEntry.quantity = quantity
        cartEntry.updatedAt = Date().time
        cartItemDao().saveEntry(cartEntry)
    }

    /**
     * Requests impulse products for the cart, category and location; the returned call can be
     * cancelled.
     */
    fun getImpulseProducts(
        context: Context,
        uniqueCartProductIDs: List<String>?,
        categoryId: String?,
        subCategoryId: String?,
        page: Int,
        isDiscountsCategory: Boolean?,
        isDiscountsSubCategory: Boolean?,
        source: String,
        sourceTrace: String,
        callback: (BasketResult<ImpulseProductsResponse>) -> Unit
    ): Call<ApiResponse<ImpulseProductsResponse>> {

        val application = context.applicationContext as BaseApplication
        val loginRepository = LoginRepository(application)
        // The token comes from the stored user rather than the session object.
        val myTrackerID = loginRepository.loadUser()?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("getImpulseProducts")
        trace.putAttribute("source", sourceTrace)
        trace.start()

        val filteredCategories: MutableList<String> = mutableListOf()
        // Only business types with a thumbnail are sent; a null type is sent as "".
        application.getBusinessTypes()?.forEach { category ->
            if (!category.getThumbnail().isNullOrEmpty()) {
                filteredCategories.add(category.getBusinessType() ?: "")
            }
        }

        val clientID = clientId
        val latitude = application.getCurrentLocation()?.getLatitude()
        val longitude = application.getCurrentLocation()?.getLongitude()
        val countryCode = application.getCountryCode()
        val appVersion = application.getSystemInfo()
        // An empty list is sent as no list at all
        val cartProductIds = uniqueCartProductIDs?.takeIf { it.isNotEmpty() }

        val impulseProductsBody = ImpulseProductsRequest(
            cartProductIds,
            clientID,
            appVersion,
            source,
            page,
            categoryId,
            subCategoryId,
            latitude,
            longitude,
            countryCode,
            isDiscountsCategory,
            isDiscountsSubCategory,
            application.getFilterIds(),
            filteredCategories,
            application.getAreaId(),
        )

        val call = ApiClient.getService(context).getImpulseProducts(myTrackerID, impulseProductsBody)

        call.enqueue(ImpulseProductsCallback(trace, callback, application, impulseProductsBody))

        return call
    }

    /**
     * Sends the basket item only when there is no active order and the application holds no cart
     * item list.
     */
    fun submitBasketItemIfNoOrder(
        client: Client?,
        basketItem: BasketItem?,
        isOpenCategory: Boolean?,
        source: String?
    ) {
        val objectID = application.getActiveOrder()
        if (objectID?.getObjectId() == null) {
            val cart = application.getCartItemsList()
            if (cart == null) {
                // runBlocking ends once setBasketItem has enqueued its call.
                runBlocking(
                    block = syncBasketBlock(
                        client,
                        basketItem,
                        source
                    )
                )
            }
        }
    }

    /**
     * Adds or updates the product locally and tracks the first cart line; no basket request is
     * sent here.
     */
    fun updateProductInCart(
        client: Client?,
        product: CategoryDataProduct,
        customOptions: String?,
        quantity: Int,
        addToTop: Boolean,
        isFromRelated: Boolean?,
        sourceProductID: String?,
        positionInRelated: Int?,
        sourceFamilyPair: String?,
        addDirectly: Boolean,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource?,
        source: String,
        shouldTriggerCF: Boolean?
    ) {
        runBlocking {
            addToBasket(
                application,
                product,
                customOptions,
                quantity,
                addToTop,
                isFromRelated,
                sourceProductID,
                positionInRelated,
                sourceFamilyPair,
                addDirectly
            )

            trackFirstCartEntry(client)
        }
    }

    /**
     * Key missing gives null; a value that is not a JSONArray gives an empty array.
     */
    fun impulseProductsToJsonArray(hashMap: Map<String, Any?>): JsonArray? {
        return if (hashMap.containsKey("impulseProducts")) {
            val jsonArray = JsonArray()
            val jsonArrayFromApi = hashMap["impulseProducts"] as? JSONArray
            jsonArrayFromApi?.let {
                JsonParser.parseString(it.toString()).asJsonArray
            } ?: jsonArray
        } else {
            null
        }
    }

    /**
     * Every rule carries its points and their money value. Example: 100 points with a multiplier
     * of 0.05 give value 5.0.
     */
    fun buildPointsSummary(client: Client): PointsSummary {
        val pointsSummary = PointsSummary()
        val pointsRules = application.getPointsRules()
        val pointsRuleTypes = application.getPointsRuleTypes()
        // Money value of one point in the client's country
        val pointValue = client.getCountry()?.getInstapointsMultiplier() ?: 0.0

        val primaryRules = JsonObject()
        for (key in pointsRules.keys) {
            val rule = JsonObject()
            rule.addProperty("type", pointsRuleTypes[key])
            // The key comes from keys, so the lookup is never null here.
            rule.addProperty("value", pointsRules[key]!! * pointValue)
            rule.addProperty("points", pointsRules[key])
            primaryRules.add(key, rule)
        }

        val secondaryPointsRules = application.getSecondaryPointsRules()
        val secondaryPointsRuleTypes = application.getSecondaryPointsRuleTypes()
        val secondaryRules = JsonObject()
        for (key in secondaryPointsRules.keys) {
            val rule = JsonObject()
            rule.addProperty("type", secondaryPointsRuleTypes[key])
            rule.addProperty("value", secondaryPointsRules[key]!! * pointValue)
            rule.addProperty("points", secondaryPointsRules[key])
            secondaryRules.add(key, rule)
        }

        pointsSummary.primaryRules = primaryRules
        pointsSummary.secondaryRules = secondaryRules
        pointsSummary.points = application.getPoints()
        // Total money value of all points: points times the multiplier, 0 when the country has
        // none.
        pointsSummary.pointsValue = application.getPoints() * pointValue
        return pointsSummary
    }

    /**
     * Same filter as getTotalPrice, but skipped lines count at full price.
     */
    fun getCartTotal(): Double {
        // Unless all entries count, only active entries with status 1 that are not excluded are summed
        val countedEntries = cartEntries.filter { entry ->
            hasOpenOrder() ||
                (entry.status == 1 && entry.isActive == true && entry.isDeleted != true)
        }
        var total = 0.0
        for (entry in countedEntries) {
            total += entry.cartEntryPrice()
        }
        return total
    }

    fun getPaymentMethodsForClient(
        clientId: String?,
        basketValue: Double?,
        scheduling: JsonObject?,
        source: String,
        callback: (BasketResult<PaymentMethodsResponse>) -> Unit
    ) {
        val application = context.applicationContext as BaseApplication
        // Like getImpulseProducts, the token comes from the stored user.
        val myTrackerID = LoginRepository(application).loadUser()?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("getPaymentMethodsForClient")
        trace.putAttribute("source", source)
        trace.start()

        val systemInfo = application.getSystemInfo()
        val paymentMethodsBody = PaymentMethodsRequest(clientId, basketValue, systemInfo, scheduling)
        ApiClient.getService(application).getPaymentMethodsForClient(myTrackerID, paymentMethodsBody)
            .enqueue(PaymentMethodsCallback(trace, callback, application, paymentMethodsBody))
    }

    /**
     * Holds state shared across all instances for the life of the process.
     *
     * These fields are shared by every repository instance, not per client.
     */
    companion object {
        /**
         * Shared by every instance for the life of the process.
         */
        var cartPayload: CartPayload? = null
        var basketId: String? = null

        /**
         * The basket from the last sync; set by updateBasket and handleCartUpdate, cleared by
         * clearCart.
         */
        private var cachedBasket: CartPayload? = null
        private var cachedBasketId: String? = null

        private val campaignsLiveData = MutableLiveData<List<Campaign>?>()
        private var basketItems: List<UpsellInfo>? = null
        private var cartItems: MutableList<CartItem?>? = null

        /**
         * Static entry point used after a basket sync; it replaces all shared basket fields at
         * once.
         */
        fun handleCartUpdate(cartPayload: CartPayload) {
            applyCartUpdate(cartPayload)
        }

        /** Keeps the synced basket, its id, lines, campaigns and upsell items for every instance. */
        private fun applyCartUpdate(cartPayload: CartPayload) {
            // Unlike updateBasket, this also replaces the shared cart lines, which may become
            // null.
            cachedBasket = cartPayload
            cachedBasketId = cartPayload.details?.basketId
            cartItems = cartPayload.items?.toMutableList()
            cartPayload.campaigns?.let { campaignsLiveData.postValue(it) }
            basketItems = cartPayload.upsellInfo
        }

        ///
        /// Static methods that call across to the Kotlin Coroutine
        ///
        fun initialize(context: Context) {
            // runBlocking holds the calling thread until the coroutine returns.
            runBlocking<Any?> {
                cartItemCountCoroutine(
                    context
                )
            }
        }

        /**
         * A null client id does nothing, not even clearing the saved values.
         */
        fun saveClient(context: Context, clientID: String?) {
            if (clientID == null) return

            runBlocking<Any?> {
                cartItemCountByIdCoroutine(
                    context,
                    clientID
                )
            }
            saveAbandonedCart(context, "", "", "") // Clear out the current values
        }

        fun getCampaignsLiveData(): LiveData<List<Campaign>?>? {
            return getCampaignsData()
        }

        fun getCartItems(): MutableList<CartItem?>? {
            return cartItems
        }

        fun getCampaignsData(): MutableLiveData<List<Campaign>?> {
            return campaignsLiveData
        }

        /**
         * Writes the three saved values under fixed keys; empty strings overwrite earlier ones.
         */
        fun saveAbandonedCart(
            context: Context,
            clientName: String,
            clientSlug: String,
            productName: String
        ) {
            val application = context.getApplicationContext() as Application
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

        /**
         * Reports the add to analytics, then notifies the application of the tracked line.
         */
        fun trackCartEntry(
            baseApplication: BaseApplication,
            cartEntry: CartProductModel,
            client: Client?,
            totalAmount: Double?,
            productName: String?
        ) {
            Analytics.trackCartAdd(
                baseApplication, cartEntry, client, totalAmount,
                productName
            )
            baseApplication.onCartEntryTracked(cartEntry, baseApplication, client)
        }
    }
}

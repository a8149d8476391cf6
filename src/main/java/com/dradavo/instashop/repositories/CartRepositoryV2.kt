/*
 * Keeps a client's cart in the local Room database and sends delivery, time-slot, impulse-product,
 * order and shopping-list requests to the server. Database reads and writes run inside
 * runBlocking, so each call holds its caller until the operation ends and returns the result
 * directly. Every network method takes the same path: load the session token through
 * LoginRepository, start a Firebase Performance trace tagged with the caller's source, build a
 * parameter object, enqueue the Retrofit call, then stop the trace with an "eventually" outcome
 * and pass a NetworkResource to the callback. A reply with a success status but no result still
 * reaches the callback as a Failure carrying the server's error message.
 */
package com.dradavo.instashop.repositories

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry
import com.dradavo.instashop.models.kotlin_models.AvailableTimeSlotsResponse
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.kotlin_models.ImpulseProductsResponse
import com.dradavo.instashop.models.kotlin_models.SubmitOrderResponse
import com.dradavo.instashop.models.kotlin_models.helpers.CalculateExpectedDeliveryParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetAvailableTimeSlotsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.ImpulseProductsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.utils.ApiUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Application passed in must be a BaseApplication for the network methods, because each of
 * them casts it with `as`, which throws ClassCastException for any other type.
 */
class CartRepositoryV2(
    application: Application
) {

    /**
     * The private setter lets outside code read the application while only this class can replace
     * it.
     */
    var application: Application = application
        private set

    /**
     * Result wrapper handed to the network callbacks; the methods in this class produce only
     * Success and Failure.
     */
    sealed class NetworkResource<T> {
        /**
         * data is nullable, although the methods here build Success only after checking that the
         * body's result is non-null.
         */
        class Success<T>(val data: T?) : NetworkResource<T>()
        class Failure<T>(val message: String?) : NetworkResource<T>()
        class FailureWithCode<T>(val message: String?, val code: Int?) : NetworkResource<T>()
        /**
         * code is a plain constructor parameter, not a property, so only blockReason can be read
         * back from an instance.
         */
        class FailureBlockUser<T>(
            val blockReason: GenericDataResultInitial.ResponseError?,
            code: Int?
        ) : NetworkResource<T>()
    }

    private val job: CompletableJob = Job()
    /**
     * Coroutines launched in this scope run on the main thread and are cancelled together when job
     * is cancelled.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    companion object {

        // Builds a short-lived repository and sums quantity over all of the client's cart rows;
        // for example, rows with quantities 2, 1 and 3 give 6, while no rows or a null database
        // give 0.
        fun countItems(clientID: String, baseApplication: BaseApplication): Int {
            val cartItems =
                CartRepositoryV2(
                    baseApplication
                ).getCartItems(clientID)

            return cartItems?.map { it.quantity }?.sum() ?: 0
        }

    }

    /**
     * Returns null when getDatabase returns null. The DAO call runs on the calling thread, because
     * unlike the delete and save methods there is no switch to Dispatchers.IO here.
     */
    fun getCartItems(clientId: String): List<CartEntry>? {
        var cartItems: List<CartEntry>? = null
        runBlocking {
            cartItems = InstashopRoomDatabase.getDatabase(application)?.cartDao()?.findAllByClient(clientId)
        }
        return cartItems
    }

    /**
     * The DAO takes clientId first and objectId second, the reverse of this method's parameter
     * order. The result is null when no row matches or the database is null.
     */
    fun getCartItem(objectId: String, clientId: String): CartEntry? {
        var cartEntry: CartEntry? = null
        runBlocking {
            cartEntry = InstashopRoomDatabase.getDatabase(application)?.cartDao()?.findCartByIds(clientId, objectId)
        }
        return cartEntry
    }

    /**
     * Narrows the lookup by index as well, using the same swapped argument order when calling the
     * DAO.
     */
    fun getCartItem(objectId: String, clientId: String, index: Long): CartEntry? {
        var cartEntry: CartEntry? = null
        runBlocking {
            cartEntry =
                InstashopRoomDatabase.getDatabase(application)?.cartDao()?.findCart(clientId, objectId, index)
        }
        return cartEntry
    }

    /**
     * The delete runs on Dispatchers.IO while runBlocking holds the caller until it completes, so
     * a read made right after this call already sees the change.
     */
    fun deleteCartItems(clientId: String) {
        runBlocking {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(application)?.cartDao()?.deleteByClient(clientId)
            }
        }
    }

    /**
     * Removes one row; the caller is blocked until the delete on Dispatchers.IO returns.
     */
    fun deleteCartItem(item: CartEntry) {
        runBlocking {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(application)?.cartDao()?.deleteCart(item)
            }
        }
    }

    /**
     * Inserts the entry on Dispatchers.IO and blocks until done; how a conflicting key is handled
     * is left to the DAO's insertCart.
     */
    fun saveCartItem(item: CartEntry) {
        runBlocking {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(application)?.cartDao()?.insertCart(item)
            }
        }
    }

    /**
     * Builds the expected-delivery request from the client's cart and the selected location, then
     * reports the outcome asynchronously through callback, never as a return value.
     */
    @Suppress("SameParameterValue")
    fun calculateExpectedDelivery(
        clientID: String,
        source: String,
        callback: (NetworkResource<CalculateExpectedDeliveryResponse>) -> Unit
    ) {
        val base = application as BaseApplication
        val loginRepository = LoginRepository(base)
        // When no user session is stored, user is null and the request is still sent with a null
        // token.
        val user = loginRepository.loadUserSessionToken()
        val sessionToken = user?.remoteSessionToken

        val authenticationCartServices = CartRepository.getProducts(clientID)

        // Counts the entries in the list from CartRepository, not the sum of their quantities.
        val totalShoppingListQuantity = authenticationCartServices.size
        val uniqueItemsTypeCount = base.getUniqueItemsTypeCount(clientID)
        val uniqueBrandsCategoriesCount = base.getItemCount(clientID)
        val selectedLocation = base.getSelectedLocation()
        // Copies only latitude and longitude out of the selected location into the request type.
        val location = Location(selectedLocation.latitude, selectedLocation.longitude)

        val expectedDeliveryTrace =
            FirebasePerformance.getInstance().newTrace("calculateExpectedDelivery")

        expectedDeliveryTrace.putAttribute("source", source)
        // The trace starts before the request and is stopped exactly once in whichever callback
        // branch runs.
        expectedDeliveryTrace.start()

        val parameters = CalculateExpectedDeliveryParameters(
            totalShoppingListQuantity,
            uniqueItemsTypeCount,
            uniqueBrandsCategoriesCount,
            clientID,
            location
        )

        val userService = ApiUtils.getUserService(application)
        userService.calculateExpectedDelivery(
            sessionToken,
            parameters
        ).enqueue(object : Callback<GenericDataResultInitial<CalculateExpectedDeliveryResponse>> {

            override fun onFailure(
                call: Call<GenericDataResultInitial<CalculateExpectedDeliveryResponse>>,
                t: Throwable
            ) {
                // Reached on a network error or an exception while building the request or reading
                // the reply; the error is logged together with the request parameters.
                expectedDeliveryTrace.putAttribute("eventually", "error")
                expectedDeliveryTrace.stop()
                base.logError(t, parameters.toString(), "calculateExpectedDelivery")
                callback(NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<CalculateExpectedDeliveryResponse>>,
                response: Response<GenericDataResultInitial<CalculateExpectedDeliveryResponse>>
            ) {
                // isSuccessful is true only for HTTP 2xx, so the trace is marked successful on
                // status alone, even when the body then lacks a result.
                if (response.isSuccessful) {
                    expectedDeliveryTrace.putAttribute("eventually", "isSuccessful")
                    expectedDeliveryTrace.stop()
                    // A missing body or a null result becomes a Failure with the server's error
                    // msg, which may itself be null.
                    if (response.body()?.result == null) {
                        callback(
                            NetworkResource.Failure(
                                response.body()?.error?.msg
                            )
                        )
                    } else {
                        callback(NetworkResource.Success(response.body()?.result))
                    }
                } else {
                    expectedDeliveryTrace.putAttribute("eventually", "isNotSuccessful")
                    expectedDeliveryTrace.stop()
                    // For a non-2xx reply the message is built from the status, for example
                    // "Error: 500 Internal Server Error".
                    callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }


    /**
     * Fetches delivery time slots for a client at a given position, with date optional; the result
     * reaches callback asynchronously.
     */
    fun getAvailableTimeSlots(
        date: String?,
        clientId: String,
        latLong: DeliveryDetailsLocation,
        source: String,
        callback: (NetworkResource<AvailableTimeSlotsResponse>) -> Unit
    ) {

        // With no date given, the current time is formatted with milliseconds and a literal Z
        // suffix; Locale.ENGLISH keeps digits and separators the same on every device locale.
        val dt = date ?: run {
            val strDate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat(strDate, Locale.ENGLISH)
            // GMT is set so that the formatted time really is UTC, which the literal Z suffix
            // claims it is.
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            sdf.format(Date())
        }

        val base = application as BaseApplication

        val loginRepository = LoginRepository(base)
        val user = loginRepository.loadUserSessionToken()
        val sessionToken = user?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("getAvailableTimeslots")
        trace.putAttribute("source", source)
        trace.start()

        val userSelectedLocation = latLong
        val systemInfo = base.buildSystemInfo()

        // Longitude is passed before latitude here, in the order the parameters class declares
        // them.
        val parameters =
            GetAvailableTimeSlotsParameters(
                dt,
                clientId,
                systemInfo,
                userSelectedLocation.longitude,
                userSelectedLocation.latitude
            )

        val userService = ApiUtils.getUserService(application)
        userService.getAvailableTimeslots(
            sessionToken,
            parameters
        ).enqueue(object : Callback<GenericDataResultInitial<AvailableTimeSlotsResponse>> {

            override fun onFailure(
                call: Call<GenericDataResultInitial<AvailableTimeSlotsResponse>>,
                t: Throwable
            ) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                // Logged under the same name as the trace, so log entries and performance data can
                // be matched.
                base.logError(t, parameters.toString(), "getAvailableTimeslots")
                callback(NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<AvailableTimeSlotsResponse>>,
                response: Response<GenericDataResultInitial<AvailableTimeSlotsResponse>>
            ) {
                // Same outcome handling as the other requests: the trace outcome follows the HTTP
                // status, and the callback type follows whether a result is present.
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    if (response.body()?.result == null) {
                        callback(NetworkResource.Failure(response.body()?.error?.msg))
                    } else {
                        callback(NetworkResource.Success(response.body()?.result))
                    }
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * Asks the server for impulse products, excluding the given ids; a null exclusion list is
     * passed through unchanged.
     */
    fun getImpulseProducts(
        excludeProductIds: List<String>?,
        clientId: String,
        source: String,
        callback: (NetworkResource<ImpulseProductsResponse>) -> Unit
    ) {

        val base = application as BaseApplication

        val loginRepository = LoginRepository(base)
        val user = loginRepository.loadUserSessionToken()
        val sessionToken = user?.remoteSessionToken

        // This trace name is also the tag passed to logError on failure.
        val trace =
            FirebasePerformance.getInstance().newTrace("InitialImpulseProductsGetProductsMobile")
        trace.putAttribute("source", source)
        trace.start()

        val systemInfo = base.buildSystemInfo()

        val parameters =
            ImpulseProductsParameters(excludeProductIds, clientId, systemInfo)
        val userService = ApiUtils.getUserService(application)
        userService.initialImpulseProducts(
            sessionToken,
            parameters
        ).enqueue(object : Callback<GenericDataResultInitial<ImpulseProductsResponse>> {

            override fun onFailure(
                call: Call<GenericDataResultInitial<ImpulseProductsResponse>>,
                t: Throwable
            ) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                // Logs under the trace name so a failed request can be found in both records.
                base.logError(t, parameters.toString(), "InitialImpulseProductsGetProductsMobile")
                callback(NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<ImpulseProductsResponse>>,
                response: Response<GenericDataResultInitial<ImpulseProductsResponse>>
            ) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    // A 2xx reply without a result is still reported as a Failure, not as Success
                    // with null data.
                    if (response.body()?.result == null) {
                        callback(NetworkResource.Failure(response.body()?.error?.msg))
                    } else {
                        callback(NetworkResource.Success(response.body()?.result))
                    }
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * Sends a prepared order; unlike the other requests, the trace also records the Android SDK
     * level.
     */
    fun submitOrder(
        parameters: SubmitOrderParameters,
        source: String,
        callback: (NetworkResource<SubmitOrderResponse>) -> Unit
    ) {
        val base = application as BaseApplication

        val loginRepository = LoginRepository(base)
        val user = loginRepository.loadUserSessionToken()
        val sessionToken = user?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("submitOrder")
        trace.putAttribute("androidVersion", "${Build.VERSION.SDK_INT}")
        trace.putAttribute("source", source)
        // The isRetry attribute is added only when the flag is non-null, so first attempts that
        // leave it unset carry no such attribute.
        parameters.isRetry?.let { trace.putAttribute("isRetry", "${parameters.isRetry}") }
        trace.start()

        val userService = ApiUtils.getUserService(application)
        userService.submitOrder(
            sessionToken,
            parameters
        ).enqueue(object : Callback<GenericDataResultInitial<SubmitOrderResponse>> {

            override fun onFailure(
                call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
                t: Throwable
            ) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                // The whole parameter object is logged through its toString, so whatever that
                // prints ends up in the error log.
                base.logError(t, parameters.toString(), "submitOrder")
                callback(NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
                response: Response<GenericDataResultInitial<SubmitOrderResponse>>
            ) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    // A missing body or a null result becomes a Failure with the server's message.
                    if (response.body()?.result == null) {
                        callback(NetworkResource.Failure(response.body()?.error?.msg))
                    } else {
                        callback(NetworkResource.Success(response.body()?.result))
                    }
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    // The HTTP status code appears only inside the message text, not as a separate
                    // field.
                    callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * One method for creating or editing a shopping list: isEdit chooses both the server endpoint
     * and the trace name, and both paths share the same reply handling.
     */
    fun submitOrEditShoppingList(
        isEdit: Boolean,
        parameters: SubmitOrderParameters,
        source: String,
        callback: (NetworkResource<SubmitOrderResponse>) -> Unit
    ) {

        val base = application as BaseApplication

        val loginRepository = LoginRepository(base)
        val user = loginRepository.loadUserSessionToken()
        val sessionToken = user?.remoteSessionToken

        // The chosen name is used for the trace and later as the logError tag.
        val traceMetricsName = if (isEdit) "editShoppingList" else "submitShoppingList"

        val trace = FirebasePerformance.getInstance().newTrace(traceMetricsName)
        trace.putAttribute("androidVersion", "${Build.VERSION.SDK_INT}")
        trace.putAttribute("source", source)
        trace.start()

        val userService = ApiUtils.getUserService(application)

        // Both branches return the same Call type, so a single callback serves either endpoint.
        val serverRequest =
            if (isEdit)
                userService.editShoppingList(
                    sessionToken,
                    parameters
                )
            else
                userService.submitShoppingList(
                    sessionToken,
                    parameters
                )

        serverRequest.enqueue(object : Callback<GenericDataResultInitial<SubmitOrderResponse>> {

            override fun onFailure(
                call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
                t: Throwable
            ) {
                // Recorded as an error under the submit or edit trace, depending on isEdit.
                trace.putAttribute("eventually", "error")
                trace.stop()
                base.logError(t, parameters.toString(), traceMetricsName)
                callback(NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
                response: Response<GenericDataResultInitial<SubmitOrderResponse>>
            ) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    // A missing body or a null result gives a Failure with the server's message,
                    // which may be null.
                    if (response.body()?.result == null) {
                        callback(NetworkResource.Failure(response.body()?.error?.msg))
                    } else {
                        callback(NetworkResource.Success(response.body()?.result))
                    }
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    // For a non-2xx reply the status code and reason text are combined into the
                    // failure message.
                    callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }
}

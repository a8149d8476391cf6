/*
 * Wraps each order-related backend call in one asynchronous method that follows the same path:
 * load the session token, start a Firebase Performance trace, build a request parameter object
 * that carries system info, and enqueue the call on the user service from ApiUtils. Results come
 * back through a callback as CategoriesRepository.NetworkResource. Success holds either the whole
 * response body or one field unwrapped from it. Failure holds either the transport exception's
 * message or the HTTP status code and message. On every result path the trace gets an "eventually"
 * attribute and is stopped before the callback runs; updateOrderUserCalledShopField alone has no
 * callback and reports only through its trace. The class keeps nothing between calls except the
 * application reference, so its methods need no call order.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CancelOrderResult
import com.dradavo.instashop.models.kotlin_models.GetStatusOf3DPurchaseParameters
import com.dradavo.instashop.models.kotlin_models.GetStatusOf3DPurchaseResponse
import com.dradavo.instashop.models.kotlin_models.SubmitSubstitutionResponse
import com.dradavo.instashop.models.kotlin_models.helpers.AbortExtendedSubstitutionParameters
import com.dradavo.instashop.models.kotlin_models.helpers.ActiveOrdersHelper
import com.dradavo.instashop.models.kotlin_models.helpers.CanAddItemsHelper
import com.dradavo.instashop.models.kotlin_models.helpers.CancelOrderParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderByIdParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderHistoryParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderItemByOrderIdParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrdersToBeRatedParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetShoppingListByIdParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitAddItemsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitRemoveDefaultParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitSubstitutionHelper
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateOrderParameters
import com.dradavo.instashop.models.pojo_models.CanAddItemsResults
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.OrderItemsResult
import com.dradavo.instashop.models.pojo_models.OrdersToBeRatedResult
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.OrderHistoryItemResult
import com.dradavo.instashop.models.pojo_models.OrderItem
import com.dradavo.instashop.models.pojo_models.OrdersDataResult
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.BaseUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Keeps no cache and no mutable state of its own. Each public method sends one self-contained
 * request, so calling the same method twice produces two independent requests, traces and
 * callbacks.
 */
class OrdersRepository(application: Application) {

    /**
     * Stored as a plain Application, but every method casts it with `as BaseApplication`.
     * Constructing this repository with any other Application type still compiles, but the first
     * method call then throws ClassCastException.
     */
    private val application = application
    /**
     * Fetches one order by id. The callback receives Success holding the `result` unwrapped from
     * the GenericDataResultInitial body; that value is null when the body is empty or has no
     * result, so callers must handle Success(null).
     */
    fun getSpecificOrderById(
        orderId: String,
        traceSource: String,
        callback: (CategoriesRepository.NetworkResource<OrderHistoryItem>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        // A new LoginRepository is built on every call and the token is not kept in this class. If
        // no session is loaded, the safe call makes userSessionToken null, and the request is
        // still sent with that null token.
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        // Each method names its trace after the endpoint name it also passes to logNetworkFailure,
        // so performance data and failure logs for one endpoint share a name. traceSource becomes
        // the "source" attribute so traces from different callers can be told apart.
        val trace = performance.newTrace("getOrderById")
        trace.putAttribute("source", traceSource)
        // The trace starts before the parameters are built, so the measured time includes building
        // system info as well as the network round trip.
        trace.start()
        val parameters = GetOrderByIdParameters(
            orderId = orderId,
            systemInfo = baseApplication.buildSystemInfo()
        )
        // enqueue returns at once and the method returns Unit. The result arrives only through
        // callback, which Retrofit's Callback contract invokes once per call, through either
        // onFailure or onResponse.
        ApiUtils.getUserService(application)
            .getOrderById(userSessionToken, parameters)
            .enqueue(object : Callback<GenericDataResultInitial<OrderHistoryItem>> {
                // Retrofit sends transport problems here, such as no connection, a timeout or a
                // body that cannot be converted. HTTP error statuses go to onResponse instead.
                override fun onFailure(call: Call<GenericDataResultInitial<OrderHistoryItem>>, t: Throwable) {
                    // The outcome attribute is set before stop(), because stopping finalizes the
                    // trace. The same three values, "error", "isSuccessful" and "isNotSuccessful",
                    // appear in every method, so traces can be filtered the same way for every
                    // endpoint.
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    // The failure is logged with the parameters' string form and the endpoint name
                    // before the caller is told, so the log entry exists even if the callback
                    // throws.
                    baseApplication.logNetworkFailure(t, parameters.toString(), "getOrderById")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<GenericDataResultInitial<OrderHistoryItem>>, response: Response<GenericDataResultInitial<OrderHistoryItem>>) {
                    // isSuccessful is true only for HTTP codes 200 to 299. A 2xx reply with an
                    // empty body still takes this branch and yields Success carrying null.
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        // For a non-2xx reply the text comes only from the status line, and the
                        // error body is never read. For example, a 404 with message "Not Found"
                        // becomes "Error: 404 Not Found".
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Follows the same flow as getSpecificOrderById but posts a shopping-list id to
     * getShoppingListById. The reply is decoded into the same
     * GenericDataResultInitial<OrderHistoryItem> type, so callers receive a shopping list as an
     * OrderHistoryItem.
     */
    fun getSpecificShoppingListById(
        shoppingListId: String,
        traceSource: String,
        callback: (CategoriesRepository.NetworkResource<OrderHistoryItem>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        // Uses its own trace name, so shopping-list timings stay separate from getOrderById even
        // though both share a result type.
        val trace = performance.newTrace("getShoppingListById")
        trace.putAttribute("source", traceSource)
        trace.start()
        val parameters = GetShoppingListByIdParameters(
            shoppingListId = shoppingListId,
            systemInfo = baseApplication.buildSystemInfo()
        )
        ApiUtils.getUserService(application)
            .getShoppingListById(userSessionToken, parameters)
            .enqueue(object : Callback<GenericDataResultInitial<OrderHistoryItem>> {
                override fun onFailure(call: Call<GenericDataResultInitial<OrderHistoryItem>>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "getShoppingListById")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<GenericDataResultInitial<OrderHistoryItem>>, response: Response<GenericDataResultInitial<OrderHistoryItem>>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        // As in getSpecificOrderById, only `result` is passed on. Any other fields
                        // of the wrapper are dropped here.
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Requests one page of order history, filtered by type and onlyCleaning. Unlike the
     * single-order methods, Success carries the whole OrderHistoryItemResult body rather than a
     * field of it.
     */
    fun getOrderHistory(
        type: String,
        onlyCleaning: Boolean,
        page: Int,
        limit: Int,
        traceSource: String,
        callback: (CategoriesRepository.NetworkResource<OrderHistoryItemResult>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val userApi = ApiUtils.getUserService(application)
        // The arguments are positional, and limit comes before page, the reverse of this method's
        // own parameter order. When either signature changes, the order here must be kept matching
        // GetOrderHistoryParameters' constructor, or page and limit are silently swapped.
        val parameters = GetOrderHistoryParameters(type, onlyCleaning, limit, page, baseApplication.buildSystemInfo())
        // Creating a Retrofit Call sends nothing. The request only goes out at enqueue below, so
        // building the Call before the trace starts leaves the measured time unaffected.
        val call = userApi.getOrderHistory(userSessionToken, parameters)
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("getOrderHistory")
        trace.putAttribute("source", traceSource)
        trace.start()
        // This is the only method that writes a Crashlytics log line before sending. The line
        // records the full parameters, including page and limit, so a later crash report shows
        // which history request preceded it.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(" Calling function 'getOrderHistory' with parameters:$parameters")
        call.enqueue(object : Callback<OrderHistoryItemResult> {
            override fun onFailure(call: Call<OrderHistoryItemResult>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                baseApplication.logNetworkFailure(t, parameters.toString(), "getOrderHistory")
                callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(call: Call<OrderHistoryItemResult>, response: Response<OrderHistoryItemResult>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    // Passes the body as it is; a 2xx reply with no body gives Success(null).
                    callback(CategoriesRepository.NetworkResource.Success(response.body()))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * Calls the canAddItems endpoint for orderId and passes the whole CanAddItemsResults body to
     * Success. Note the parameter order: traceSource comes before orderId here, the reverse of
     * getSpecificOrderById.
     */
    fun getCanAddItemsToOrder(
        traceSource: String,
        orderId: String,
        callback: (CategoriesRepository.NetworkResource<CanAddItemsResults>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("canAddItems")
        trace.putAttribute("source", traceSource)
        trace.start()
        val systemInfo = baseApplication.buildSystemInfo()
        val defaultRest = ApiUtils.getUserService(application)
        // getStartAddItemsToOrder sends this same CanAddItemsHelper type, so a change to its
        // fields affects both endpoints.
        val parameters = CanAddItemsHelper(orderId, systemInfo)
        val call = defaultRest.canAddItems(userSessionToken, parameters)
        call.enqueue(object : Callback<CanAddItemsResults> {
            override fun onFailure(call: Call<CanAddItemsResults>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                baseApplication.logNetworkFailure(t, parameters.toString(), "canAddItems")
                callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(call: Call<CanAddItemsResults>, response: Response<CanAddItemsResults>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Success(response.body()))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * Identical to getCanAddItemsToOrder except that it calls startAddItems and names its trace
     * and log entry "startAddItems". Request type, result type and callback handling are the same,
     * so any edit to the handling of one applies equally to the other.
     */
    fun getStartAddItemsToOrder(
        traceSource: String,
        orderId: String,
        callback: (CategoriesRepository.NetworkResource<CanAddItemsResults>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("startAddItems")
        trace.putAttribute("source", traceSource)
        trace.start()
        val systemInfo = baseApplication.buildSystemInfo()
        val defaultRest = ApiUtils.getUserService(application)
        val parameters = CanAddItemsHelper(orderId, systemInfo)
        // This endpoint choice is the only request-side difference from getCanAddItemsToOrder.
        val call = defaultRest.startAddItems(userSessionToken, parameters)
        call.enqueue(object : Callback<CanAddItemsResults> {
            override fun onFailure(call: Call<CanAddItemsResults>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                baseApplication.logNetworkFailure(t, parameters.toString(), "startAddItems")
                callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(call: Call<CanAddItemsResults>, response: Response<CanAddItemsResults>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Success(response.body()))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * Loads the line items of an order. There is no traceSource parameter; the source attribute is
     * always "SimpleOrderDetails" whoever calls it.
     */
    fun getOrderItemsByOrderId(
        orderID: String,
        callback: (CategoriesRepository.NetworkResource<List<OrderItem>>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        // System info and parameters are built before the trace starts, so here their cost falls
        // outside the measured time, unlike getSpecificOrderById.
        val systemInfo = baseApplication.buildSystemInfo()
        val parameters = GetOrderItemByOrderIdParameters(orderID, systemInfo)
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("getOrderItemsByOrderId")
        trace.putAttribute("source", "SimpleOrderDetails")
        trace.start()
        ApiUtils.getUserService(application)
            .getOrderItemsByOrderId(userSessionToken, parameters)
            .enqueue(object : Callback<OrderItemsResult> {
                override fun onFailure(call: Call<OrderItemsResult>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "getOrderItemsByOrderId")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<OrderItemsResult>, response: Response<OrderItemsResult>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        // Passes on the `results` list from OrderItemsResult. A missing body or a
                        // missing list both give Success(null), not an empty list.
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.results))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }


    /**
     * The callback is typed with one OrderHistoryItem, not a list. The reply is reduced along
     * body, then result, then orderToBeRated, and a null at any of those steps arrives as
     * Success(null). The caller cannot tell which step was missing.
     */
    fun getOrdersToBeRated(
        traceSource: String,
        callback: (CategoriesRepository.NetworkResource<OrderHistoryItem>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val systemInfo = baseApplication.buildSystemInfo()
        val parameters = GetOrdersToBeRatedParameters(systemInfo)
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        // The trace and the log use the name "checkForOrdersToBeRated", which differs from this
        // method's name. Search for that name when matching performance or failure data.
        val trace = performance.newTrace("checkForOrdersToBeRated")
        trace.putAttribute("source", traceSource)
        trace.start()
        val userApi = ApiUtils.getUserService(application)
        val call = userApi.checkForOrdersToBeRated(userSessionToken, parameters)
        call.enqueue(object : Callback<OrdersToBeRatedResult> {
            override fun onFailure(call: Call<OrdersToBeRatedResult>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                baseApplication.logNetworkFailure(t, parameters.toString(), "checkForOrdersToBeRated")
                callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(call: Call<OrdersToBeRatedResult>, response: Response<OrdersToBeRatedResult>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Success(response.body()?.result?.orderToBeRated))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * orderId is nullable and is passed unchanged as orderID. This method does not reject null, so
     * a null id is still sent. Success carries the whole GetStatusOf3DPurchaseResponse body.
     */
    fun getStatusOf3DPurchase(
        orderId: String?,
        source: String,
        callback: (CategoriesRepository.NetworkResource<GetStatusOf3DPurchaseResponse>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken

        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("getStatusOf3DPurchase")
        trace.putAttribute("source", source)
        trace.start()
        val parameters = GetStatusOf3DPurchaseParameters(
            orderID = orderId,
            systemInfo = baseApplication.buildSystemInfo()
        )
        ApiUtils.getUserService(application)
            .getStatusOf3DPurchase(userSessionToken, parameters)
            .enqueue(object : Callback<GetStatusOf3DPurchaseResponse> {
                override fun onFailure(call: Call<GetStatusOf3DPurchaseResponse>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "getStatusOf3DPurchase")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<GetStatusOf3DPurchaseResponse>,
                    response: Response<GetStatusOf3DPurchaseResponse>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Success(response.body()))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Sends substitution choices for an order. userChoices and customOptions may be null and are
     * forwarded as they are. Success holds the `result` unwrapped from the
     * GenericDataResultInitial wrapper.
     */
    fun submitSubstitutes(
        userChoices: String?,
        orderID: String,
        customOptions: JsonArray?,
        source: String,
        callback: (CategoriesRepository.NetworkResource<SubmitSubstitutionResponse>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("submitSubstitution")
        trace.putAttribute("source", source)
        trace.start()
        // The substitution token is read from BaseUtils at call time, after the trace has started,
        // so reading it counts toward the measured time. It is sent along with the choices.
        val substitution = BaseUtils.getSubstitutionToken(baseApplication)
        val systemInfo = baseApplication.buildSystemInfo()
        val parameters = SubmitSubstitutionHelper(
            userChoices = userChoices,
            orderId = orderID,
            customOptions = customOptions,
            systemInfo = systemInfo,
            substitutionToken = substitution
        )
        ApiUtils.getUserService(application)
            .submitSubstitution(userSessionToken, parameters)
            .enqueue(object : Callback<GenericDataResultInitial<SubmitSubstitutionResponse>> {
                override fun onFailure(call: Call<GenericDataResultInitial<SubmitSubstitutionResponse>>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "submitSubstitution")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<GenericDataResultInitial<SubmitSubstitutionResponse>>,
                    response: Response<GenericDataResultInitial<SubmitSubstitutionResponse>>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        // A missing body or a missing result both reach the caller as
                        // Success(null).
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Sends extra items for an existing order, together with custom options, impulse products and
     * impulse family patterns; every payload argument may be null. Unlike the other methods with
     * GenericDataResultInitial replies, it does not unwrap `result`. Success carries the whole
     * wrapper, so callers read `result` themselves.
     */
    fun submitAddItems(
        orderId: String?, items: JsonObject?, customOptions:
        JsonArray?, impulseProducts: JsonArray?,
        impulseFamilyPatterns: JsonArray?,
        traceSource: String,
        callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<JsonObject>>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("submitAddItems")
        trace.putAttribute("source", traceSource)
        trace.start()
        // The first five arguments are positional and must stay in the order of
        // SubmitAddItemsParameters' constructor. Only systemInfo is passed by name.
        val parameters = SubmitAddItemsParameters(
            orderId, items, customOptions,
            impulseProducts, impulseFamilyPatterns,
            systemInfo = baseApplication.buildSystemInfo()
        )
        val defaultRest = ApiUtils.getUserService(application)
        val call = defaultRest.submitAddItems(userSessionToken, parameters)
        call.enqueue(object : Callback<GenericDataResultInitial<JsonObject>> {
            override fun onFailure(call: Call<GenericDataResultInitial<JsonObject>>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                baseApplication.logNetworkFailure(t, parameters.toString(), "submitAddItems")
                callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<JsonObject>>,
                response: Response<GenericDataResultInitial<JsonObject>>
            ) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Success(response.body()))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    /**
     * Fetches the user's active orders. The optional orderId is forwarded as given, and Success
     * holds the `result` unwrapped from the wrapper.
     */
    fun getActiveOrders(
        orderId: String?,
        source: String,
        callback: (CategoriesRepository.NetworkResource<OrdersDataResult>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("fetchUserActiveOrders")
        trace.putAttribute("source", source)
        trace.start()
        // useFalcon is fixed to true on every call; callers have no way to change it through this
        // method.
        val activeOrdersHelper = ActiveOrdersHelper(
            orderId = orderId,
            useFalcon = true,
            systemInfo = baseApplication.buildSystemInfo()
        )
        ApiUtils.getUserService(application)
            .fetchUserActiveOrders(userSessionToken, activeOrdersHelper)
            .enqueue(object : Callback<GenericDataResultInitial<OrdersDataResult>> {
                override fun onFailure(call: Call<GenericDataResultInitial<OrdersDataResult>>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    // Unlike the other methods, this passes no parameter text to
                    // logNetworkFailure, so the orderId does not appear in this failure log entry.
                    baseApplication.logNetworkFailure(t, "", "fetchUserActiveOrders")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<GenericDataResultInitial<OrdersDataResult>>, response: Response<GenericDataResultInitial<OrdersDataResult>>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Cancels an order of the given type. The request also carries BaseApplication's
     * displayLanguage, read when the call is made. Success holds the unwrapped CancelOrderResult.
     */
    fun cancelOrder(
        orderId: String, type: String,
        source: String,
        callback: (CategoriesRepository.NetworkResource<CancelOrderResult>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("cancelOrder")
        trace.putAttribute("source", source)
        trace.start()
        val systemInfo = baseApplication.buildSystemInfo()
        val displayLanguage = baseApplication.displayLanguage
        // The arguments are positional and must follow CancelOrderParameters' constructor order:
        // id, type, system info, then language.
        val parameters = CancelOrderParameters(orderId, type, systemInfo, displayLanguage)
        ApiUtils.getUserService(application)
            .cancelOrder(userSessionToken, parameters)
            .enqueue(object : Callback<GenericDataResultInitial<CancelOrderResult>> {
                override fun onFailure(call: Call<GenericDataResultInitial<CancelOrderResult>>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "cancelOrder")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<GenericDataResultInitial<CancelOrderResult>>, response: Response<GenericDataResultInitial<CancelOrderResult>>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Records when the user called the shop. The call is fire-and-forget, with no callback. A
     * transport failure is logged and marked on the trace; an HTTP error only sets
     * "isNotSuccessful" on the trace, so the caller never learns the outcome.
     */
    fun updateOrderUserCalledShopField(orderID: String, userCalledShop: Date) {
        // The 'Z' is a quoted literal, not a computed offset, so the formatter's zone must be UTC
        // for the text to be correct. For example, on a device at UTC+2 a local time of
        // 14:05:09.123 is written with the time part "12:05:09.123Z". Locale.ENGLISH keeps digits
        // and separators the same whatever the device locale. A new SimpleDateFormat is made on
        // each call, so no instance of that non-thread-safe class is shared between calls.
        val dateFormats = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        val format = SimpleDateFormat(dateFormats, Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val userCalledShopToString = format.format(userCalledShop)
        // Only the order id and the timestamp string are supplied; every other
        // UpdateOrderParameters field keeps its constructor default.
        val parameters = UpdateOrderParameters(orderID, userCalledShopToString)
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        // Both update methods use the trace name "updateOrder". Only the source attribute,
        // "CallToClient" here or "OrderDeleted" in updateOrderDeletedField, tells their traces
        // apart.
        val trace = performance.newTrace("updateOrder")
        trace.putAttribute("source", "CallToClient")
        trace.start()
        ApiUtils.getUserService(application)
            .updateOrder(userSessionToken, parameters)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "updateOrder")
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                    }
                    // Here stop() is called once after either branch has chosen the outcome,
                    // rather than in each branch. The attribute is still set before the trace is
                    // finalized.
                    trace.stop()
                }
            })
    }

    /**
     * Sets the deleted flag through the same updateOrder endpoint. Unlike
     * updateOrderUserCalledShopField, it reports back: Success carries the raw ResponseBody, which
     * may be null, and Failure carries the usual message.
     */
    fun updateOrderDeletedField(orderID: String, deleted: Boolean, callback: (CategoriesRepository.NetworkResource<ResponseBody>) -> Unit) {
        // The named argument skips the positional slots between orderID and deleted, leaving them
        // at their defaults. Only the id and the flag are set explicitly.
        val parameters = UpdateOrderParameters(orderID, deleted = deleted)
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("updateOrder")
        trace.putAttribute("source", "OrderDeleted")
        trace.start()
        ApiUtils.getUserService(application)
            .updateOrder(userSessionToken, parameters)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "updateOrder")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Success(response.body()))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Calls removeDefault for a product and subId. productId may be null but subId may not.
     * Success holds the `result` unwrapped as a raw JsonElement, so any parsing is left to the
     * caller.
     */
    fun submitRemoveDefault(
        productId: String?,
        subId: String,
        source: String,
        callback: (CategoriesRepository.NetworkResource<JsonElement>) -> Unit
    ) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("removeDefault")
        trace.putAttribute("source", source)
        trace.start()
        // Named arguments keep this call independent of SubmitRemoveDefaultParameters' constructor
        // order.
        val parameters = SubmitRemoveDefaultParameters(
            productId = productId,
            subId = subId,
            systemInfo = baseApplication.buildSystemInfo()
        )
        ApiUtils.getUserService(application)
            .removeDefault(userSessionToken, parameters)
            .enqueue(object : Callback<GenericDataResultInitial<JsonElement>> {
                override fun onFailure(call: Call<GenericDataResultInitial<JsonElement>>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "removeDefault")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<GenericDataResultInitial<JsonElement>>, response: Response<GenericDataResultInitial<JsonElement>>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Calls the abortExtendedSubstitution endpoint for orderId. The trace and the log use that
     * endpoint name, not this method's name. Success carries the raw ResponseBody, possibly null,
     * with no unwrapping.
     */
    fun aboardAddItemsOnSubstitutes(orderId: String, source: String, callback: (CategoriesRepository.NetworkResource<ResponseBody>) -> Unit) {
        val baseApplication = application as BaseApplication
        val repository = LoginRepository(baseApplication)
        val userSession = repository.loadUserSessionToken()
        val userSessionToken = userSession?.remoteSessionToken
        val performance = FirebasePerformance.getInstance()
        val trace = performance.newTrace("abortExtendedSubstitution")
        trace.putAttribute("source", source)
        trace.start()

        // The arguments are named, so listing systemInfo before orderId does not depend on
        // AbortExtendedSubstitutionParameters' constructor order.
        val parameters = AbortExtendedSubstitutionParameters(
            systemInfo = baseApplication.buildSystemInfo(),
            orderId = orderId
        )
        ApiUtils.getUserService(application)
            .abortExtendedSubstitution(userSessionToken, parameters)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logNetworkFailure(t, parameters.toString(), "abortExtendedSubstitution")
                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        // Passes the body on unchanged; callers needing its content must read the
                        // ResponseBody themselves.
                        callback(CategoriesRepository.NetworkResource.Success(response.body()))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }


}

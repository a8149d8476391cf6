/*
 * Wraps the card-payment and failed-online-order network calls in a callback API that reports
 * NetworkResource results. Each public method casts the stored Application to BaseApplication and
 * starts a Firebase Performance trace tagged with the caller's source. It then builds a request
 * body and enqueues a Retrofit call, and every method except validateCreditCard first loads the
 * stored session token through a fresh LoginRepository. In the Retrofit callback, the trace gets
 * an "eventually" attribute and is stopped, and only then is the outcome turned into Success or
 * Failure and handed to the caller's lambda, once per outcome path. The methods share no mutable
 * state, so calls can be made in any order and can overlap.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.models.kotlin_models.CreditCardsResponse
import com.dradavo.instashop.models.kotlin_models.helpers.AuthCheckHelper
import com.dradavo.instashop.models.kotlin_models.helpers.CheckoutAuthorizationParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetCardProviderForAuthorizationParameters
import com.dradavo.instashop.models.kotlin_models.helpers.RemoveCreditCardDetailsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.ValidateCreditCardParameters
import com.dradavo.instashop.models.pojo_models.CheckoutAuthorizationResponse
import com.dradavo.instashop.models.pojo_models.GetCreditCardProviderForAuthorizationResponse
import com.dradavo.instashop.models.pojo_models.GetOptionsForFailedOnlineOrderParameters
import com.dradavo.instashop.models.pojo_models.GetOptionsForFailedOnlineOrderResponse
import com.dradavo.instashop.models.pojo_models.ResolveFailedOnlineOrderParameters
import com.dradavo.instashop.models.pojo_models.ResolveFailedOnlineOrderResponse
import com.dradavo.instashop.models.pojo_models.RetrofitLastAuthStatusResponse
import com.dradavo.instashop.models.pojo_models.ValidateCreditCardResponse
import com.dradavo.instashop.utils.ApiUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps only the Application. Each call creates its own LoginRepository, trace and request
 * objects, so nothing carries over from one call to the next.
 */
class CardManagerRepository(private val application: Application) {

    /**
     * Result type passed to every callback. Success can hold null data when the body, or its
     * nested result, is missing. Only validateCreditCard fills Failure.title; every other path
     * sets just the message and leaves title null.
     */
    sealed class NetworkResource<T> {
        class Success<T>(val data: T?) : NetworkResource<T>()
        class Failure<T>(val title: String? = null, val message: String?) : NetworkResource<T>()
    }

    /**
     * Unlike the other methods, this one takes url and token from the caller and uses the service
     * from getNoHeadersUserServiceNoBaseUrl instead of the stored session token. A 2xx reply
     * counts as Success only when body.errorCode is null. A null body also passes that test and
     * gives Success(null).
     */
    fun validateCreditCard(
        url: String,
        token: String,
        params: ValidateCreditCardParameters,
        source: String,
        callback: (NetworkResource<ValidateCreditCardResponse>) -> Unit
    ) {
        // The local val shadows the property, so logError resolves on the BaseApplication type.
        // `this.application` below still means the plain Application property. The cast throws
        // ClassCastException if the running app is not a BaseApplication.
        val application = application as BaseApplication


        val firebasePerformance = FirebasePerformance.getInstance()
        // Starting the trace before enqueue means the measured time covers the whole round trip up
        // to the callback. The "source" attribute separates traces by caller.
        val trace = firebasePerformance.newTrace("validateCreditCard")
        trace.putAttribute("source", source)
        trace.start()
        ApiUtils
            .getNoHeadersUserServiceNoBaseUrl(this.application)
            .validateCreditCard(url, token, params)
            .enqueue(object : Callback<ValidateCreditCardResponse?> {
                override fun onResponse(
                    call: Call<ValidateCreditCardResponse?>,
                    response: Response<ValidateCreditCardResponse?>
                ) {
                    // Retrofit's isSuccessful means an HTTP code in 200..299. Errors the server
                    // reports inside a 2xx body are checked separately below.
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        // On every path in this file the trace is stopped before the callback
                        // runs, so a callback that throws does not leave the trace open.
                        trace.stop()
                        if (
                            response.body()?.errorCode == null
                        ) {
                            callback(NetworkResource.Success(response.body()))
                        } else {
                            // Falls back to the error code when the body's message is null or
                            // empty. For example, errorCode 4001 with a blank message gives the
                            // title "Error 4001".
                            val title =
                                if (
                                    response.body()?.message.isNullOrEmpty()
                                ) {
                                    "Error ${response.body()?.errorCode}"
                                } else {
                                    response.body()?.message
                                }

                            // joinToString with limit = 2 keeps the first two entries and adds the
                            // "..." marker. For example, ["a","b","c"] becomes "a, b, ...". A null
                            // or empty list gives "Error".
                            val message =
                                if (response.body()?.errors.isNullOrEmpty() == true) "Error"
                                else
                                    response.body()?.errors?.joinToString(", ", limit = 2)

                            callback(
                                NetworkResource.Failure(
                                    title = title,
                                    message = message
                                )
                            )
                            // Logged after the caller is notified, with a null throwable and the
                            // text "<errorCode>: <message>", under the tag "validateCreditCardV2".
                            application.logError(
                                null,
                                "${response.body()?.errorCode}: $message",
                                "validateCreditCardV2"
                            )

                        }
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        // Defaults for a non-2xx reply, such as title "Error" and message "Error:
                        // 400 Bad Request". They are replaced below only when the error body
                        // parses into a non-null object.
                        var title: String? = "Error"
                        var message: String? = "Error: ${response.code()} ${response.message()}"
                        // The error body may hold a validation response with a title and error list
                        response.errorBody()?.string()?.let { res ->
                            try {
                                // errorBody().string() reads the stream once. Any parse exception
                                // drops into the catch below, and the defaults above are kept.
                                val errorMessage = Gson().fromJson(
                                    res,
                                    ValidateCreditCardResponse::class.java
                                )
                                // Gson returns null for empty input, so an empty error body also
                                // keeps the defaults.
                                if (errorMessage != null) {
                                    // This title uses the HTTP status, not a body errorCode. For
                                    // example, a 422 reply with no message gives "Error 422".
                                    title =
                                        if (errorMessage.message
                                                .isNullOrEmpty()
                                        ) {
                                            "Error ${response.code()}"
                                        } else {
                                            errorMessage.message
                                        }
                                    // Same two-entry rule as the 2xx branch. The joined text
                                    // replaces the "Error: <code> <reason>" default.
                                    message =
                                        if (errorMessage.errors.isNullOrEmpty() == true) "Error"
                                        else
                                            errorMessage.errors?.joinToString(", ", limit = 2)
                                }
                            } catch (e: Exception) {
                            }
                        }
                        // This path calls no logError, unlike the body-level error branch and
                        // onFailure.
                        callback(
                            NetworkResource.Failure(
                                title,
                                message
                            )
                        )
                    }
                }

                // Retrofit calls onFailure when no HTTP response was turned into a Response, for
                // example on an IOException or a body conversion error.
                override fun onFailure(call: Call<ValidateCreditCardResponse?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    // Logged with an empty context string under the same "validateCreditCardV2"
                    // tag as the body-level errors above.
                    application.logError(
                        error,
                        "",
                        "validateCreditCardV2"
                    )
                    // localizedMessage can be null, so a Failure here may carry a null message.
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }

    /**
     * Asks for the status of the authorization identified by merchantReference, using the stored
     * session token. Any 2xx reply is a Success with the raw body. No body-level error check is
     * done, so the caller must inspect the returned response.
     */
    fun getStatusOfLastAuth(
        merchantReference: String,
        source: String,
        callback: (NetworkResource<RetrofitLastAuthStatusResponse>) -> Unit
    ) {
        val application = application as BaseApplication
        // A new LoginRepository is made on each call. The token load runs synchronously on the
        // calling thread before the request is built.
        val loginRepository = LoginRepository(application)
        val sessionToken: UserEntry? = loginRepository.loadUserSessionToken()

        // If no user entry is stored, userToken is null and is passed to the service call
        // unchanged.
        val userToken = sessionToken?.remoteSessionToken

        val firebasePerformance = FirebasePerformance.getInstance()
        val trace = firebasePerformance.newTrace("getStatusOfTheLastAuthorization")
        trace.putAttribute("source", source)
        trace.start()
        // AuthCheckHelper is filled through property setters: system info from the application,
        // plus merchantReference sent as transactionId.
        val authCheck = AuthCheckHelper()
        authCheck.systemInfo = application.buildSystemInfo()
        authCheck.transactionId = merchantReference

        // Uses getUserService, not the no-headers, no-base-URL service used by validateCreditCard.
        ApiUtils.getUserService(application)
            .getStatusOfTheLastAuthorization(userToken, authCheck)
            .enqueue(object : Callback<RetrofitLastAuthStatusResponse?> {
                override fun onResponse(
                    call: Call<RetrofitLastAuthStatusResponse?>,
                    response: Response<RetrofitLastAuthStatusResponse?>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(NetworkResource.Success(response.body()))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        // Only the HTTP code and reason reach the caller, for example "Error: 500
                        // Internal Server Error". The error body is not read.
                        callback(NetworkResource.Failure(message = "Error: ${response.code()} ${response.message()}"))
                    }
                }

                override fun onFailure(call: Call<RetrofitLastAuthStatusResponse?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    application.logError(
                        error,
                        "",
                        "getStatusOfTheLastAuthorization"
                    )
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }

    /**
     * Sends caller-built params with the stored session token. As in validateCreditCard, a 2xx
     * reply with a non-null body errorCode becomes a Failure, but here the detail is packed into
     * one message and no title is set.
     */
    fun checkoutAuthorization(
        params: CheckoutAuthorizationParameters,
        source: String,
        callback: (NetworkResource<CheckoutAuthorizationResponse>) -> Unit
    ) {
        val application = application as BaseApplication

        val loginRepository = LoginRepository(application)
        val sessionToken: UserEntry? = loginRepository.loadUserSessionToken()
        val userToken = sessionToken?.remoteSessionToken

        val firebasePerformance = FirebasePerformance.getInstance()
        val trace = firebasePerformance.newTrace("checkout_authorization")
        trace.putAttribute("source", source)
        trace.start()
        ApiUtils
            .getUserService(this.application)
            .checkoutAuthorization(userToken, params)
            .enqueue(object :
                Callback<CheckoutAuthorizationResponse?> {
                override fun onResponse(
                    call: Call<CheckoutAuthorizationResponse?>,
                    response: Response<CheckoutAuthorizationResponse?>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        if (
                            response.body()?.errorCode == null
                        ) {
                            callback(NetworkResource.Success(response.body()))
                        } else {
                            // Builds the message in three steps. For example, errorCode 7, message
                            // "Declined" and errors ["Limit"] give "Error 7: Declined Limit". Only
                            // the first entry of errors is used, and a null message leaves the
                            // trailing "Error 7: ".
                            var message = "Error ${response.body()?.errorCode}: "
                            response.body()?.message?.let { msg ->
                                message += msg
                            }
                            response.body()?.errors?.firstOrNull()?.let { error ->
                                message += " $error"
                            }
                            callback(
                                NetworkResource.Failure(
                                    message = message
                                )
                            )
                            // Body-level errors are logged under "checkoutAuthorizationV2", while
                            // transport failures below use "checkout_authorization".
                            application.logError(
                                null,
                                "${response.body()?.errorCode}: $message",
                                "checkoutAuthorizationV2"
                            )
                        }
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(NetworkResource.Failure(message = "Error: ${response.code()} ${response.message()}"))
                    }
                }

                override fun onFailure(call: Call<CheckoutAuthorizationResponse?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    application.logError(
                        error,
                        "",
                        "checkout_authorization"
                    )
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }

    /**
     * Looks up the card provider for the given bin. The request includes the application's gps
     * info, its paymentMethods list as the supported providers, and system info. The callback
     * receives only the nested result object, not the whole response.
     */
    fun getCardProviderForAuthorization(
        bin: String,
        source: String,
        callback: (NetworkResource<GetCreditCardProviderForAuthorizationResponse.Result>) -> Unit
    ) {
        val application = application as BaseApplication

        val loginRepository = LoginRepository(application)
        val sessionToken: UserEntry? = loginRepository.loadUserSessionToken()
        val userToken = sessionToken?.remoteSessionToken

        val firebasePerformance = FirebasePerformance.getInstance()
        val trace = firebasePerformance.newTrace("getCreditCardProviderForAuthorization")
        trace.putAttribute("source", source)
        trace.start()
        // All three application values are read when the request is built, so later changes to
        // them do not affect a call already queued.
        val cardProviderForAuthParameters = GetCardProviderForAuthorizationParameters(
            gpsInfo = application.gpsInfo,
            bin = bin,
            supportedProviders = application.paymentMethods,
            systemInfo = application.buildSystemInfo()
        )

        ApiUtils
            .getUserService(this.application)
            .getCreditCardProviderForAuthorization(userToken, cardProviderForAuthParameters)
            .enqueue(object :
                Callback<GetCreditCardProviderForAuthorizationResponse?> {
                override fun onResponse(
                    call: Call<GetCreditCardProviderForAuthorizationResponse?>,
                    response: Response<GetCreditCardProviderForAuthorizationResponse?>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        // The `!= true` test makes an error flag of false or null, a null result,
                        // or a null body all count as success. The last two give Success(null).
                        if (
                            response.body()?.result?.error != true
                        ) {
                            callback(NetworkResource.Success(response.body()?.result))
                        } else {
                            // userMessage is preferred over message. When both are null, the
                            // Failure carries a null message. This path calls no logError.
                            val message =
                                response.body()?.result?.userMessage ?: response.body()?.result?.message
                            callback(
                                NetworkResource.Failure(
                                    message = message
                                )
                            )
                        }
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(NetworkResource.Failure(message = "Error: ${response.code()} ${response.message()}"))
                    }
                }

                override fun onFailure(call: Call<GetCreditCardProviderForAuthorizationResponse?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    application.logError(
                        error,
                        "",
                        "getCreditCardProviderForAuthorization"
                    )
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }

    /**
     * Fetches all of the user's stored cards with only system info as the body. Any 2xx reply is a
     * Success with the raw CreditCardsResponse, and no body-level error check is done.
     */
    fun getAllUserCreditCard(
        source: String,
        callback: (NetworkResource<CreditCardsResponse>) -> Unit
    ) {
        val application = application as BaseApplication

        val loginRepository = LoginRepository(application)
        val sessionToken: UserEntry? = loginRepository.loadUserSessionToken()
        val userToken = sessionToken?.remoteSessionToken

        val firebasePerformance = FirebasePerformance.getInstance()
        val trace = firebasePerformance.newTrace("getAllCreditCardInfoForMobile")
        trace.putAttribute("source", source)
        trace.start()

        // Kept in a val so onFailure can log its toString() as context.
        val systemInfo = GenericSystemInfoParameters(application.buildSystemInfo())

        ApiUtils
            .getUserService(this.application)
            .getAllCreditCardInfoForMobile(userToken, systemInfo)
            .enqueue(object :
                Callback<CreditCardsResponse?> {
                override fun onResponse(
                    call: Call<CreditCardsResponse?>,
                    response: Response<CreditCardsResponse?>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(NetworkResource.Success(response.body()))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(NetworkResource.Failure(message = "Error: ${response.code()} ${response.message()}"))
                    }
                }

                override fun onFailure(call: Call<CreditCardsResponse?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    // Unlike most methods here, the logged context is the request body text rather
                    // than an empty string.
                    application.logError(
                        error,
                        systemInfo.toString(),
                        "getAllCreditCardInfoForMobile"
                    )
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }

    /**
     * Removes stored card details for transactionId. On a 2xx reply the caller gets the raw OkHttp
     * ResponseBody and must read it itself. No body-level error check is done.
     */
    fun removeCreditCardDetails(
        transactionId: String,
        source: String,
        callback: (NetworkResource<ResponseBody>) -> Unit
    ) {
        val application = application as BaseApplication

        val loginRepository = LoginRepository(application)
        val sessionToken: UserEntry? = loginRepository.loadUserSessionToken()
        val userToken = sessionToken?.remoteSessionToken

        val firebasePerformance = FirebasePerformance.getInstance()
        val trace = firebasePerformance.newTrace("removeCreditCardDetailsFromMultipleCreditCards")
        trace.putAttribute("source", source)
        trace.start()

        // Held in a val so that, on a transport failure, its toString() can be logged as context.
        val removeCreditCardDetails = RemoveCreditCardDetailsParameters(
            transactionId = transactionId,
            systemInfo = application.buildSystemInfo()
        )

        ApiUtils
            .getUserService(this.application)
            .removeCreditCardDetailsFromMultipleCreditCards(userToken, removeCreditCardDetails)
            .enqueue(object :
                Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        callback(NetworkResource.Success(response.body()))
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(NetworkResource.Failure(message = "Error: ${response.code()} ${response.message()}"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    application.logError(
                        error,
                        removeCreditCardDetails.toString(),
                        "removeCreditCardDetailsFromMultipleCreditCards"
                    )
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }

    /**
     * Asks which actions can be offered for a failed online order. The request sends the
     * application's display language and orderActionList as the supported actions. The callback
     * receives only the nested result.
     */
    fun getOptionsForFailedOnlineOrder(
        orderID: String,
        source: String,
        callback: (NetworkResource<GetOptionsForFailedOnlineOrderResponse.Result>) -> Unit
    ) {
        val application = application as BaseApplication

        val loginRepository = LoginRepository(application)
        val sessionToken: UserEntry? = loginRepository.loadUserSessionToken()
        val userToken = sessionToken?.remoteSessionToken

        val firebasePerformance = FirebasePerformance.getInstance()
        val trace = firebasePerformance.newTrace("getOptionsForAutomateHandleFailedOnlineOrder")
        trace.putAttribute("source", source)
        trace.start()

        // The request is built from application state at call time, so changing orderActionList
        // later does not alter a queued request.
        val getOptionsForAutomateHandleFailedOnlineOrder = GetOptionsForFailedOnlineOrderParameters(
            orderID = orderID,
            language = application.displayLanguage,
            supportedActions = application.orderActionList,
            systemInfo = application.buildSystemInfo()
        )

        ApiUtils
            .getUserService(this.application)
            .getOptionsForAutomateHandleFailedOnlineOrder(userToken, getOptionsForAutomateHandleFailedOnlineOrder)
            .enqueue(object :
                Callback<GetOptionsForFailedOnlineOrderResponse?> {
                override fun onResponse(
                    call: Call<GetOptionsForFailedOnlineOrderResponse?>,
                    response: Response<GetOptionsForFailedOnlineOrderResponse?>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        // A non-null body code marks a server-side error even on HTTP 2xx. A null
                        // body also has a null code and gives Success(null).
                        if (response.body()?.code == null) {
                            callback(NetworkResource.Success(response.body()?.result))
                        } else {
                            // The body's error text is passed through as the message, and may be
                            // null. This path calls no logError.
                            callback(NetworkResource.Failure(message = response.body()?.error))
                        }
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(NetworkResource.Failure(message = "Error: ${response.code()} ${response.message()}"))
                    }
                }

                override fun onFailure(call: Call<GetOptionsForFailedOnlineOrderResponse?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    application.logError(
                        error,
                        "",
                        "getOptionsForAutomateHandleFailedOnlineOrder"
                    )
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }

    /**
     * Sends the chosen action for orderID. transactionId is optional and decides whether a data
     * block is attached. Results are judged with the same body-code rule as
     * getOptionsForFailedOnlineOrder.
     */
    fun resolveFailedOnlineOrder(
        orderID: String,
        transactionId: String?,
        source: String,
        action: String,
        callback: (NetworkResource<ResolveFailedOnlineOrderResponse.Result>) -> Unit
    ) {
        val application = application as BaseApplication

        val loginRepository = LoginRepository(application)
        val sessionToken: UserEntry? = loginRepository.loadUserSessionToken()
        val userToken = sessionToken?.remoteSessionToken

        val firebasePerformance = FirebasePerformance.getInstance()
        val trace = firebasePerformance.newTrace("resolveFailedOnlineOrder")
        trace.putAttribute("source", source)
        trace.start()

        // A null transactionId leaves data null, so the request has no Data object; otherwise the
        // id is wrapped in Data.
        val data = if (transactionId != null) ResolveFailedOnlineOrderParameters.Data(transactionId) else null

        val resolveFailedOnlineOrderParameters = ResolveFailedOnlineOrderParameters(
            orderID = orderID,
            action = action,
            data = data,
            systemInfo = application.buildSystemInfo()
        )

        ApiUtils
            .getUserService(this.application)
            .resolveFailedOnlineOrder(userToken, resolveFailedOnlineOrderParameters)
            .enqueue(object :
                Callback<ResolveFailedOnlineOrderResponse?> {
                override fun onResponse(
                    call: Call<ResolveFailedOnlineOrderResponse?>,
                    response: Response<ResolveFailedOnlineOrderResponse?>
                ) {
                    if (response.isSuccessful) {
                        trace.putAttribute("eventually", "isSuccessful")
                        trace.stop()
                        // Same rule as above: a null code gives Success with the nested result,
                        // which can be null; any code gives Failure with the body's error text.
                        if (response.body()?.code == null) {
                            callback(NetworkResource.Success(response.body()?.result))
                        } else {
                            callback(NetworkResource.Failure(message = response.body()?.error))
                        }
                    } else {
                        trace.putAttribute("eventually", "isNotSuccessful")
                        trace.stop()
                        callback(NetworkResource.Failure(message = "Error: ${response.code()} ${response.message()}"))
                    }
                }

                override fun onFailure(call: Call<ResolveFailedOnlineOrderResponse?>, error: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    // Logged with an empty context string, so orderID and action are not recorded
                    // for transport failures.
                    application.logError(
                        error,
                        "",
                        "resolveFailedOnlineOrder"
                    )
                    callback(NetworkResource.Failure(message = error.localizedMessage))
                }
            })
    }
}

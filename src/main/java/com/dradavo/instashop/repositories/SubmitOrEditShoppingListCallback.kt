/*
 * Retrofit callback for submitting or editing a shopping list: it ends the trace, then turns the
 * reply into a CartRepositoryV2.NetworkResource. Transport failures and 2xx replies map to Failure
 * or Success. A non-2xx reply is checked for a banned or foreigner user in the error body and
 * becomes FailureBlockUser in that case; otherwise it becomes FailureWithCode with a message and
 * the HTTP status.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.SubmitOrderResponse
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * source is the label passed to logError on transport failure.
 */
class SubmitOrEditShoppingListCallback(
    private val trace: Trace,
    private val callback: (CartRepositoryV2.NetworkResource<SubmitOrderResponse>) -> Unit,
    private val application: BaseApplication,
    private val parameters: SubmitOrderParameters,
    private val source: String
) : Callback<GenericDataResultInitial<SubmitOrderResponse>> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
        error: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(error, parameters.toString(), source)
        callback(CartRepositoryV2.NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
        response: Response<GenericDataResultInitial<SubmitOrderResponse>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A 2xx reply without a result is a plain Failure with the server's msg, possibly
            // null.
            if (response.body()?.result == null) {
                callback(
                    CartRepositoryV2.NetworkResource.Failure(
                        response.body()?.error?.msg
                    )
                )
            } else {
                callback(
                    CartRepositoryV2.NetworkResource.Success(
                        response.body()?.result
                    )
                )
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // A non-empty HTTP reason phrase is used as the message unchanged; the error body is
            // read only when that phrase is null or empty.
            val errorMsg = if (response.message().isNullOrEmpty()) {

                // Starts empty, so a missing or unparsable body ends as an empty message.
                var msg: String? = ""

                // User is banned or foreigner
                if (response.errorBody() != null) {
                    // Attempts to parse the response's body. If exception occurs, a simple string error is returned as error message
                    val bodyString: String? = response.errorBody()?.string()
                    var isBannedOrForeigner: Boolean? = false
                    var error: GenericDataResultInitial.ResponseError? = null
                    // string() reads the body stream once; the text is kept in bodyString and
                    // every parse below uses it.
                    if (bodyString != null) {
                        try {
                            // The same text is parsed up to three times, once per field. An
                            // exception in any parse is swallowed and leaves whatever was set
                            // before it.
                            msg = Gson().fromJson(
                                bodyString,
                                GenericDataResultInitial::class.java
                            )?.error?.msg
                            isBannedOrForeigner = Gson().fromJson(
                                bodyString,
                                GenericDataResultInitial::class.java
                            )?.error?.isBannedOrForeigner()
                            if (isBannedOrForeigner == true) {
                                error = Gson().fromJson(
                                    bodyString,
                                    GenericDataResultInitial::class.java
                                )?.error
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // FailureBlockUser gets the parsed error and the status, and the return keeps
                    // FailureWithCode from being sent as well.
                    if (isBannedOrForeigner == true && error != null) {
                        callback(
                            CartRepositoryV2.NetworkResource.FailureBlockUser(
                                error,
                                response.code()
                            )
                        )
                        return
                    }
                }
                // A body whose error has no msg yields null here, which becomes an empty string.
                msg ?: ""
            } else {
                response.message()
            }
            // Example: a 403 with an empty reason phrase, whose body's error has msg "Not allowed"
            // and is not flagged, gives FailureWithCode("Not allowed", 403).
            callback(
                CartRepositoryV2.NetworkResource.FailureWithCode(
                    errorMsg,
                    response.code()
                )
            )
        }
    }
}

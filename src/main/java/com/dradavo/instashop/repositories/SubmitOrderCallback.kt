/*
 * Retrofit callback for order submission that ends the trace and maps the reply into a
 * CartRepositoryV2.NetworkResource. Its mapping matches SubmitOrEditShoppingListCallback, except
 * that transport failures are logged under the fixed label submitOrder. A non-2xx reply becomes
 * FailureBlockUser when the error body marks a banned or foreigner user, and FailureWithCode
 * otherwise.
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

class SubmitOrderCallback(
    private val trace: Trace,
    private val callback: (CartRepositoryV2.NetworkResource<SubmitOrderResponse>) -> Unit,
    private val application: BaseApplication,
    private val parameters: SubmitOrderParameters
) : Callback<GenericDataResultInitial<SubmitOrderResponse>> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
        error: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The string form of the request parameters goes into the log as context.
        application.logError(error, parameters.toString(), "submitOrder")
        callback(CartRepositoryV2.NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<SubmitOrderResponse>>,
        response: Response<GenericDataResultInitial<SubmitOrderResponse>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A null body or null result on a 2xx reply is treated as Failure carrying error.msg,
            // which may itself be null.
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
            // Message precedence: the HTTP reason phrase if it is non-empty, else the msg from the
            // JSON error body, else an empty string.
            val errorMsg = if (response.message().isNullOrEmpty()) {

                var msg: String? = ""

                // User is banned or foreigner
                if (response.errorBody() != null) {
                    // Attempts to parse the response's body. If exception occurs, a simple string error is returned as error message
                    val bodyString: String? = response.errorBody()?.string()
                    var isBannedOrForeigner: Boolean? = false
                    var error: GenericDataResultInitial.ResponseError? = null
                    // errorBody().string() consumes the stream, so the text is read once into
                    // bodyString and each parse uses that string.
                    if (bodyString != null) {
                        try {
                            msg = Gson().fromJson(
                                bodyString,
                                GenericDataResultInitial::class.java
                            )?.error?.msg
                            // The flag stays false if an earlier parse throws before this
                            // assignment, and a null from the parse chain also fails the == true
                            // test.
                            isBannedOrForeigner = Gson().fromJson(
                                bodyString,
                                GenericDataResultInitial::class.java
                            )?.error?.isBannedOrForeigner()
                            // The error object is kept only when the flag is true, because
                            // FailureBlockUser needs it.
                            if (isBannedOrForeigner == true) {
                                error = Gson().fromJson(
                                    bodyString,
                                    GenericDataResultInitial::class.java
                                )?.error
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Returning here ends onResponse, so a blocked user gets exactly one callback.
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
                msg ?: ""
            } else {
                response.message()
            }
            // Example: a 500 with reason phrase Internal Server Error gives
            // FailureWithCode("Internal Server Error", 500) without the body being read.
            callback(
                CartRepositoryV2.NetworkResource.FailureWithCode(
                    errorMsg,
                    response.code()
                )
            )
        }
    }
}

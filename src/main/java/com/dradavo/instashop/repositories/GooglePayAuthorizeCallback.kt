/*
 * Turns the Google Pay authorization reply into an AddressResult for the caller's lambda, setting
 * the trace's "eventually" attribute and stopping it on every path before the single callback. A
 * 2xx reply succeeds only when the body's error code converts to 205, and any other 2xx body
 * becomes Failure with its error message. A non-2xx reply fails with the HTTP code and status
 * text. A transport failure, including a cancelled call, is reported with the request as JSON and
 * mapped to a Failure message.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.models.responses.AddressResult
import com.dradavo.instashop.models.responses.AuthorizeResult
import com.dradavo.instashop.models.requests.GooglePayAuthorizeRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GooglePayAuthorizeCallback(
    private val trace: Trace,
    private val callback: (AddressResult<AuthorizeResult?>) -> Unit,
    private val application: BaseApplication,
    private val request: GooglePayAuthorizeRequest
) : Callback<AuthorizeResult?> {

    override fun onResponse(
        call: Call<AuthorizeResult?>,
        response: Response<AuthorizeResult?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()

            // With no body, error or code, the ?. chain yields null, which never equals 205, so
            // the reply goes to Failure with a possibly null message.
            if (response.body()?.error?.code?.toInt() == 205) {
                callback(AddressResult.Success(response.body()))
            } else {
                callback(AddressResult.Failure(response.body()?.error?.message))
            }

        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            val message = "Error: ${response.code()} ${response.message()}"
            callback(AddressResult.Failure(message))
        }
    }

    override fun onFailure(call: Call<AuthorizeResult?>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        ErrorReporter(application).reportError(t, Gson().toJson(request), "authorizeGooglePay", "", "")
        callback(AddressResult.Failure(ErrorMapper.getErrorMessage(t, application)))
    }
}

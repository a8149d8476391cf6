/*
 * Converts the outcome of the Google Pay public key request into AddressResult.Success or
 * AddressResult.Failure for the caller's lambda. Each branch records its path in the trace's
 * "eventually" attribute and stops the trace before calling the lambda, so the trace is stopped
 * exactly once per call.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.models.responses.AddressResult
import com.dradavo.instashop.models.responses.GooglePayKeyResponse
import com.dradavo.instashop.models.requests.GooglePayKeyRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GooglePayPublicKeyCallback(private val trace: Trace, private val callback: (AddressResult<GooglePayKeyResponse>) -> Unit, private val app: BaseApplication, private val request: GooglePayKeyRequest) : Callback<GooglePayKeyResponse> {
    override fun onResponse(call: Call<GooglePayKeyResponse>, response: Response<GooglePayKeyResponse>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A null body on success is passed on inside Success unchanged.
            callback(AddressResult.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(AddressResult.Failure("Error: " + response.code() + " " + response.message()))
        }
    }

    override fun onFailure(call: Call<GooglePayKeyResponse>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // Network and response-conversion failures reach here instead of onResponse. The request
        // JSON is reported under "getGooglePayPublicKey", and the text handed back comes from
        // ErrorMapper.
        ErrorReporter(app).reportError(error, Gson().toJson(request), "getGooglePayPublicKey", "", "")
        callback(AddressResult.Failure(ErrorMapper.getErrorMessage(error, app)))
    }
}

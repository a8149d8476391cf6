/*
 * Turns the Retrofit reply of the expected-delivery calculation into a CartRepository.BasketResult
 * for the caller's lambda. Each outcome sets the trace's "eventually" attribute, stops the trace
 * and then invokes the callback once. A 2xx reply gives SuccessResult only when the body carries
 * data, a non-2xx reply gives ErrorResult with the HTTP status, and a transport failure is
 * reported through ErrorReporter with the request as JSON before a mapped message is returned. A
 * cancelled call only logs, so the trace stays running and the caller gets nothing.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.pojo_models.ApiResponse
import timber.log.Timber
import com.dradavo.instashop.models.requests.CalculateDeliveryRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CalculateExpectedDeliveryCallback(
    private val trace: Trace,
    private val callback: (CartRepository.BasketResult<CalculateExpectedDeliveryResponse>) -> Unit,
    private val application: BaseApplication,
    private val request: CalculateDeliveryRequest,
) : Callback<ApiResponse<CalculateExpectedDeliveryResponse>> {
    override fun onResponse(
        call: Call<ApiResponse<CalculateExpectedDeliveryResponse>>,
        response: Response<ApiResponse<CalculateExpectedDeliveryResponse>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A null body is treated like a body without data, so the error message passed on may
            // itself be null.
            if (response.body()?.data == null) {
                callback(CartRepository.BasketResult.ErrorResult(response.body()?.error?.message))
            } else {
                callback(CartRepository.BasketResult.SuccessResult(response.body()?.data))
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // For example, a 404 with status text "Not Found" becomes "Error: 404 Not Found"; the
            // error body is not read.
            val message = "Error: ${response.code()} ${response.message()}"
            callback(CartRepository.BasketResult.ErrorResult(message))
        }
    }

    override fun onFailure(
        call: Call<ApiResponse<CalculateExpectedDeliveryResponse>>,
        t: Throwable
    ) {
        if (call.isCanceled) {
            Timber.tag("CalculateExpectedDelivery").d("request was cancelled")
        }
        if (!call.isCanceled) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            ErrorReporter(application).reportError(
                t,
                Gson().toJson(request),
                "calculateExpectedDeliveryAndDynamicFees",
                "",
                ""
            )
            callback(CartRepository.BasketResult.ErrorResult(ErrorMapper.getErrorMessage(t, application)))
        }
    }
}

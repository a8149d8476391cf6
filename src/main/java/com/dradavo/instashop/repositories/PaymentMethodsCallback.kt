/*
 * Handles the payment-methods response, which arrives wrapped in ApiResponse, and gives the caller
 * a BasketResult holding only the unwrapped data. In each branch the trace is tagged and stopped
 * before the lambda runs. Transport failures are also reported along with the JSON request.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.repositories.CartRepository.BasketResult
import com.dradavo.instashop.models.responses.PaymentMethodsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dradavo.instashop.models.requests.PaymentMethodsRequest

/**
 * Retrofit delivers ApiResponse<PaymentMethodsResponse> while the lambda takes
 * BasketResult<PaymentMethodsResponse>, so the envelope is removed here.
 */
class PaymentMethodsCallback(private val trace: Trace, private val callback: (BasketResult<PaymentMethodsResponse>) -> Unit, private val app: BaseApplication, private val request: PaymentMethodsRequest) : Callback<ApiResponse<PaymentMethodsResponse>> {
    override fun onResponse(call: Call<ApiResponse<PaymentMethodsResponse>>, response: Response<ApiResponse<PaymentMethodsResponse>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A missing body and missing data both become a SuccessResult holding null.
            callback(BasketResult.SuccessResult(response.body()?.data))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(BasketResult.ErrorResult("Error: " + response.code() + " " + response.message()))
        }
    }

    override fun onFailure(call: Call<ApiResponse<PaymentMethodsResponse>>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        ErrorReporter(app).reportError(error, Gson().toJson(request), "getPaymentMethodsForClient", "", "")
        callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
    }
}

/*
 * Maps the basket-sync reply into a CartRepository.BasketResult, setting and stopping the trace on
 * each reported path before the single callback. A 2xx body with data gives SuccessResult, and one
 * without data gives ErrorResult with its error message. Non-2xx replies give FailureResult with a
 * message and an optional code, taken from the HTTP status or the JSON error body. Transport
 * failures are reported with the request as JSON and mapped to ErrorResult, while cancelled calls
 * only log.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.models.pojo_models.ApiResponse
import timber.log.Timber
import com.dradavo.instashop.models.responses.CartResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dradavo.instashop.models.requests.SyncBasketRequest

class SyncBasketStateCallback(
    private val trace: Trace,
    private val callback: (CartRepository.BasketResult<CartResponse>) -> Unit,
    private val application: BaseApplication,
    private val request: SyncBasketRequest
) : Callback<ApiResponse<CartResponse>> {

    override fun onResponse(call: Call<ApiResponse<CartResponse>>, response: Response<ApiResponse<CartResponse>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()

            if (response.body()?.data == null) {
                callback(CartRepository.BasketResult.ErrorResult(response.body()?.error?.message))
            } else {
                callback(CartRepository.BasketResult.SuccessResult(response.body()?.data))
            }
            } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // A non-empty status text is used as is and pairs with the HTTP code below, so a 409
            // "Conflict" gives FailureResult("Conflict", 409).
            val message = if (!response.message().isNullOrEmpty()) response.message() else {
                // Without an HTTP message, take code and message from the error body when it parses
                var code: Int? = response.code()
                var message = ""
                // The error body is read once into a string and, when present, decides the result
                // and returns early. A 422 body parsed to code 12 and message "Item unavailable"
                // gives FailureResult("Item unavailable", 12). If parsing throws, code stays 422
                // and message stays empty, and a body that parses to null makes the code null.
                response.errorBody()?.string()?.let {
                    try {
                        code = Gson().fromJson(it, ApiResponse::class.java)?.code
                        message = Gson().fromJson(it, ApiResponse::class.java)?.error?.message ?: ""
                    } catch (e: Exception) {

                    }
                    callback(CartRepository.BasketResult.FailureResult(message, code))
                    return
                }

                // This line runs only when there is no error body, which gives an empty message
                // paired with the HTTP code.
                response.message() ?: ""
            }
            val code = response.code()
            callback(CartRepository.BasketResult.FailureResult(message, code))
        }
    }

    override fun onFailure(call: Call<ApiResponse<CartResponse>>, t: Throwable) {
        if (call.isCanceled) {
            Timber.tag("SYNC_BASKET_STATE").d("request was cancelled")
        }

        if (!call.isCanceled) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            ErrorReporter(application).reportError(t, Gson().toJson(request), "syncBasketState", "", "")
            callback(CartRepository.BasketResult.ErrorResult(ErrorMapper.getErrorMessage(t, application)))
        }
    }
}

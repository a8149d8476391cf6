/*
 * Delivers the user's basket as an ApiResult and keeps success apart from three failure kinds: a
 * 2xx with no body, an HTTP error status, and a transport failure. The CartRepository supplies the
 * application used for error reporting and message mapping. Every path tags and stops the trace
 * before calling the lambda.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.utils.ApiResult
import com.dradavo.instashop.models.responses.CartResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dradavo.instashop.models.requests.UserBasketRequest

class UserBasketCallback(
    private val trace: Trace,
    private val repository: CartRepository,
    private val request: UserBasketRequest,
    private val callback: (ApiResult<CartResponse>) -> Unit
) : Callback<ApiResponse<CartResponse>> {
    override fun onResponse(call: Call<ApiResponse<CartResponse>>, resp: Response<ApiResponse<CartResponse>>) {
        if (resp.isSuccessful) {
            // A 2xx with an empty body takes the run branch and becomes ApiResult.Error. A body
            // whose data is null still counts as Success.
            val user = resp.body()
            user?.let {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                callback(ApiResult.Success(it.data))
            } ?: run {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                callback(ApiResult.Error("getUserBasketForClient isNotSuccessful"))
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // HttpError keeps the code in its own field. For example, a 401 gives the message
            // "Error: Unauthorized" and code 401.
            callback(ApiResult.HttpError("Error: " + resp.message(), resp.code()))

        }
    }

    override fun onFailure(call: Call<ApiResponse<CartResponse>>, error: Throwable) {
        // This path uses the value "failure", where the other callbacks use "error".
        trace.putAttribute("eventually", "failure")
        trace.stop()
        ErrorReporter(repository.application).reportError(error, Gson().toJson(request), "getUserBasketForClient")
        callback(ApiResult.Error(ErrorMapper.getErrorMessage(error, repository.application)))
    }
}

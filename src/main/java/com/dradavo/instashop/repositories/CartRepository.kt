package com.dradavo.instashop.repositories

import android.os.CountDownTimer
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Client
import kotlinx.coroutines.CoroutineScope
import requests.BasketRequest
import requests.BasketSyncRequest
import requests.OrderRequest
import requests.SetBasketItemRequest
import responses.CartResponse
import responses.OrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Cart and order API handling: basket sync retry, set basket item, submit order and reorder.
 */
class CartRepository {

    /** Runs the basket sync retry once the countdown finishes. */
    class RetryCountdownTimer(
        millisInFuture: Long,
        private val repository: CartRepository,
        private val client: Client,
        private val request: BasketSyncRequest,
        private val isCart: Boolean?,
        private val screen: String
    ) : CountDownTimer(millisInFuture, millisInFuture) {
        /**
         * The interval equals the whole duration, so no tick does any work. Only onFinish matters.
         */
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            // A single retry per timer; whether another one starts depends on retryBasketSync.
            repository.retryBasketSync(client, request, isCart, screen)
        }
    }

    /** Basket sync coroutine: keeps the running sync call and pushes the synced payload on success. */
    fun syncBasketBlock(
        client: Client?,
        request: BasketSyncRequest,
        screen: String
    ): suspend CoroutineScope.() -> Unit? = {
        client?.let {
            // The running call is kept in syncBasketCall so it can be reached after this block
            // returns.
            syncBasketCall = syncBasket(it, request, screen) { result ->
                if (result is BasketResult.SuccessResult) {
                    // The payload is pushed only on success. A missing data or payload is skipped
                    // without error.
                    result.data?.payload?.let { payload -> updatePayload(payload) }
                }
            }
        }
    }

    /** Reorder-and-merge response handler: stops the trace and maps the response to a [BasketResult]. */
    class ReorderBasketsCallback(
        private val trace: Trace,
        private val callback: (BasketResult<CartResponse>) -> Unit,
        private val app: BaseApplication,
        private val request: BasketRequest
    ) : Callback<ApiResponse<CartResponse>> {

        override fun onResponse(
            call: Call<ApiResponse<CartResponse>>,
            response: Response<ApiResponse<CartResponse>>
        ) {
            if (response.isSuccessful) {
                // The trace is stopped before the callback runs, so callback time is not measured.
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                // A 2xx response without data is still reported as an error, carrying the body's
                // error message, which may be null.
                if (response.body()?.data == null) {
                    callback(BasketResult.ErrorResult(response.body()?.error?.message))
                } else {
                    callback(BasketResult.SuccessResult(response.body()?.data))
                }
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                // The error body is parsed only when the status message is empty. A non-empty
                // message is reported as is, with the HTTP status code.
                if (response.message().isNullOrEmpty()) {
                    var code: Int? = response.code()
                    // errorBody().string() consumes the body, so it can only be read here once.
                    // With no error body, control falls through to the status-message failure
                    // below.
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        try {
                            // The code in the error body replaces the HTTP status. It becomes null
                            // if the body has no code. Example: HTTP 400 with body {"code":1001}
                            // and no message gives FailureResult("", 1001).
                            code = Gson().fromJson(errorBody, ApiResponse::class.java)?.code
                            // If parsing throws on the first call, code keeps the HTTP status and
                            // message stays null, which is reported as "".
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        callback(BasketResult.FailureResult(message ?: "", code))
                        // Returning here stops a second callback from the status-message failure
                        // below.
                        return
                    }
                }
                // Reached when the status message is non-empty or there is no error body.
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<CartResponse>>, error: Throwable) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            // The request is serialized to JSON so the failing payload appears in the error log.
            ErrorLogRepository(app).logApiError(error, Gson().toJson(request), "reorderAndMergeBaskets", "", "")
            callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
        }
    }

    /** Set-basket-item response handler; cancelled requests are only logged. */
    class SetBasketItemCallback(
        private val trace: Trace,
        private val callback: (BasketResult<CartResponse>) -> Unit,
        private val app: BaseApplication,
        private val request: SetBasketItemRequest
    ) : Callback<ApiResponse<CartResponse>> {

        override fun onResponse(
            call: Call<ApiResponse<CartResponse>>,
            response: Response<ApiResponse<CartResponse>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                // Unlike the other handlers, a 2xx response with null data is passed on as a
                // success with null data.
                callback(BasketResult.SuccessResult(response.body()?.data))
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                if (response.message().isNullOrEmpty()) {
                    var code: Int? = response.code()
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        try {
                            // As in the reorder handler, a code from the error body replaces the
                            // HTTP status and may be null.
                            code = Gson().fromJson(errorBody, ApiResponse::class.java)?.code
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        callback(BasketResult.FailureResult(message ?: "", code))
                        return
                    }
                }
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<CartResponse>>, error: Throwable) {
            // A cancelled call is only logged. The trace is not stopped and the callback is never
            // invoked, so the caller gets no result.
            if (call.isCanceled) {
                Timber.tag("setBasketItem").d("request was cancelled")
            }
            // Only failures of calls that were not cancelled are traced, logged and reported.
            if (!call.isCanceled) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                ErrorLogRepository(app).logApiError(error, Gson().toJson(request), "setBasketItem", "", "")
                callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
            }
        }
    }

    /**
     * Order request response handler reporting failures under [methodName].
     * Validation errors in the error body are returned as [BasketResult.ValidationErrorResult].
     */
    class OrderCallback(
        private val trace: Trace,
        private val callback: (BasketResult<OrderResponse>) -> Unit,
        private val app: BaseApplication,
        private val request: OrderRequest,
        private val methodName: String
    ) : Callback<ApiResponse<OrderResponse>> {

        override fun onResponse(
            call: Call<ApiResponse<OrderResponse>>,
            response: Response<ApiResponse<OrderResponse>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                // A 2xx response without data becomes an ErrorResult with the body's error
                // message.
                if (response.body()?.data == null) {
                    callback(BasketResult.ErrorResult(response.body()?.error?.message))
                } else {
                    callback(BasketResult.SuccessResult(response.body()?.data))
                }
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                if (response.message().isNullOrEmpty()) {
                    // A null flag from the body counts the same as false.
                    var isValidationError: Boolean? = false
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        var errorDetail: ApiResponse.ErrorDetail? = null
                        try {
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                            // The body is parsed again for each field. An exception on any parse
                            // keeps the values read so far.
                            isValidationError = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.isValidationError
                            if (isValidationError == true) {
                                errorDetail = Gson().fromJson(errorBody, ApiResponse::class.java)?.error
                            }
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        // A validation result needs both the flag and a parsed error detail.
                        // Otherwise a plain failure with the message is sent.
                        if (isValidationError == true && errorDetail != null) {
                            // This handler always reports the HTTP status code, never a code from
                            // the error body.
                            callback(BasketResult.ValidationErrorResult(errorDetail, response.code()))
                            return
                        }
                        callback(BasketResult.FailureResult(message ?: "", response.code()))
                        return
                    }
                }
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<OrderResponse>>, error: Throwable) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            // Failures are logged under the caller's methodName, so one handler can serve several
            // order endpoints.
            ErrorLogRepository(app).logApiError(error, Gson().toJson(request), methodName, "", "")
            callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
        }
    }

    /**
     * Submit-order response handler.
     * Validation errors in the error body are returned as [BasketResult.ValidationErrorResult].
     */
    class SubmitOrderCallback(
        private val trace: Trace,
        private val callback: (BasketResult<OrderResponse>) -> Unit,
        private val app: BaseApplication,
        private val request: OrderRequest
    ) : Callback<ApiResponse<OrderResponse>> {

        override fun onResponse(
            call: Call<ApiResponse<OrderResponse>>,
            response: Response<ApiResponse<OrderResponse>>
        ) {
            if (response.isSuccessful) {
                trace.putAttribute("eventually", "isSuccessful")
                trace.stop()
                if (response.body()?.data == null) {
                    callback(BasketResult.ErrorResult(response.body()?.error?.message))
                } else {
                    callback(BasketResult.SuccessResult(response.body()?.data))
                }
            } else {
                trace.putAttribute("eventually", "isNotSuccessful")
                trace.stop()
                if (response.message().isNullOrEmpty()) {
                    // The code starts as the HTTP status and is replaced by the body's code if
                    // parsing reaches it.
                    var code: Int? = response.code()
                    var isValidationError: Boolean? = false
                    response.errorBody()?.string()?.let { errorBody ->
                        var message: String? = null
                        var errorDetail: ApiResponse.ErrorDetail? = null
                        try {
                            message = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.message
                            // Unlike OrderCallback, submit failures report the code from the error
                            // body, which may be null.
                            code = Gson().fromJson(errorBody, ApiResponse::class.java)?.code
                            isValidationError = Gson().fromJson(errorBody, ApiResponse::class.java)?.error?.isValidationError
                            if (isValidationError == true) {
                                errorDetail = Gson().fromJson(errorBody, ApiResponse::class.java)?.error
                            }
                        } catch (e: Exception) {
                            // Unparseable error body: keep what was read so far
                        }
                        // Validation errors carry the body code. Example: HTTP 422 with code 2005
                        // and isValidationError true gives ValidationErrorResult(detail, 2005).
                        if (isValidationError == true && errorDetail != null) {
                            callback(BasketResult.ValidationErrorResult(errorDetail, code))
                            return
                        }
                        callback(BasketResult.FailureResult(message ?: "", code))
                        return
                    }
                }
                // Reached when the status message is non-empty or there is no error body, using
                // the HTTP status code.
                callback(BasketResult.FailureResult(response.message() ?: "", response.code()))
            }
        }

        override fun onFailure(call: Call<ApiResponse<OrderResponse>>, error: Throwable) {
            trace.putAttribute("eventually", "error")
            trace.stop()
            ErrorLogRepository(app).logApiError(error, Gson().toJson(request), "submitOrder", "", "")
            callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
        }
    }

}

/*
 * Turns the outcome of the cancel-order request into a CategoriesRepository.NetworkResource for
 * the caller's lambda, and ends the performance trace the caller passed in. Retrofit calls either
 * onResponse or onFailure once per call. Every path sets the trace's "eventually" attribute and
 * stops the trace before calling back.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CancelOrderResult
import com.dradavo.instashop.models.kotlin_models.helpers.CancelOrderParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CancelOrderCallback(
    val trace: Trace,
    val callback: (CategoriesRepository.NetworkResource<CancelOrderResult>) -> Unit,
    val application: BaseApplication,
    val parameters: CancelOrderParameters
): Callback<GenericDataResultInitial<CancelOrderResult>> {
    override fun onResponse(
        call: Call<GenericDataResultInitial<CancelOrderResult>>,
        response: Response<GenericDataResultInitial<CancelOrderResult>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A 2xx reply can still hold no result. In that case the body's error message becomes
            // the Failure text, and that text is null when the body or its error is absent.
            if (response.body()?.result == null) {
                callback(
                    CategoriesRepository.NetworkResource.Failure(
                        response.body()?.error?.msg
                    )
                )
            } else {
                callback(
                    CategoriesRepository.NetworkResource.Success(
                        response.body()?.result
                    )
                )
            }
            return
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // For a non-2xx status such as 404 "Not Found", the text is "Error: 404 Not Found".
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(
        call: Call<GenericDataResultInitial<CancelOrderResult>>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // Transport and conversion failures are logged with the parameters' string form as
        // context.
        application.logError(t, parameters.toString(), "cancelOrder")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }


}

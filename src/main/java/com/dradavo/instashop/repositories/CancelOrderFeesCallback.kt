/*
 * Delivers the result of the cancellation-fees request as a CategoriesRepository.NetworkResource
 * through the supplied lambda, and closes the given trace first on every path. The handling
 * matches CancelOrderCallback apart from the result type and the "cancelOrderFees" log tag.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CancelOrderFeesResult
import com.dradavo.instashop.models.kotlin_models.helpers.CancelOrderParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CancelOrderFeesCallback(
    val trace: Trace,
    val callback: (CategoriesRepository.NetworkResource<CancelOrderFeesResult>) -> Unit,
    val application: BaseApplication,
    val parameters: CancelOrderParameters
): Callback<GenericDataResultInitial<CancelOrderFeesResult>> {
    override fun onResponse(
        call: Call<GenericDataResultInitial<CancelOrderFeesResult>>,
        response: Response<GenericDataResultInitial<CancelOrderFeesResult>>
    ) {
        if (response.isSuccessful) {
            // The trace stops before the callback, so the lambda's own work stays out of the
            // measured time. Retrofit calls only one of the two methods, so each call stops the
            // trace once.
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // Success is sent only when the body holds a result. Otherwise the body's error
            // message, which may be null, is the Failure text.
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
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(
        call: Call<GenericDataResultInitial<CancelOrderFeesResult>>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The exception and the parameters' string form are logged under "cancelOrderFees" before
        // the caller gets the localized message, which may be null.
        application.logError(t, parameters.toString(), "cancelOrderFees")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }


}

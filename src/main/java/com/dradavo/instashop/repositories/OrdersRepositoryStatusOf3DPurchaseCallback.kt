/*
 * Converts the Retrofit outcome of a query for the status of a 3D purchase into a NetworkResource
 * delivered to the callback. Each handler sets the trace's "eventually" attribute to error,
 * isSuccessful or isNotSuccessful and stops the trace before reporting. A network failure is
 * logged with the request parameters and reported with the localized message. A 2xx status wraps
 * the raw body as Success, and other statuses become Failure with the code and reason phrase.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.GetStatusOf3DPurchaseParameters
import com.dradavo.instashop.models.kotlin_models.GetStatusOf3DPurchaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersRepositoryStatusOf3DPurchaseCallback(
    private val trace: Trace,
    private val callback: (CategoriesRepository.NetworkResource<GetStatusOf3DPurchaseResponse?>) -> Unit,
    private val application: BaseApplication,
    private val parameters: GetStatusOf3DPurchaseParameters
) : Callback<GetStatusOf3DPurchaseResponse?> {

    override fun onFailure(
        call: Call<GetStatusOf3DPurchaseResponse?>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, parameters.toString(), "getStatusOf3DPurchase")
        callback(
            CategoriesRepository.NetworkResource.Failure(t.localizedMessage)
        )
    }

    override fun onResponse(
        call: Call<GetStatusOf3DPurchaseResponse?>,
        response: Response<GetStatusOf3DPurchaseResponse?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The body is passed on unchanged and may be null, for example on a 2xx with an empty
            // body.
            callback(
                CategoriesRepository.NetworkResource.Success(response.body())
            )
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The error body is ignored, so any server-side explanation of a rejected status is
            // lost here.
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message())
            )
        }
    }
}

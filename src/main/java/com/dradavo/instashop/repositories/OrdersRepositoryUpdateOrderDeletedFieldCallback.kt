/*
 * Retrofit callback for an order-update request that reports the outcome to a caller-supplied
 * lambda as a CategoriesRepository.NetworkResource. Every path tags the given Firebase Performance
 * trace with an "eventually" attribute and stops it before the lambda runs, so each response
 * closes the trace exactly once.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateOrderParameters
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersRepositoryUpdateOrderDeletedFieldCallback(
    private val trace: Trace,
    private val callback : (CategoriesRepository.NetworkResource<ResponseBody>) -> Unit,
    private val application: BaseApplication,
    private val parameters: UpdateOrderParameters
    ): Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        trace.putAttribute("eventually", "error")

        trace.stop()
        // Only transport failures are logged, with the request parameters, under "updateOrder";
        // HTTP error responses are not.
        application.logError(t, parameters.toString(), "updateOrder")

        val resource = CategoriesRepository.NetworkResource.Failure<ResponseBody>(t.localizedMessage)
        callback(resource)

    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful()) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()

            // Any 2xx status counts as success, and a null body still yields Success.
            val resource = CategoriesRepository.NetworkResource.Success<ResponseBody>(response.body())
            callback(resource)

        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()

            // The status code and reason phrase are joined into the message, so a 404 with message
            // "Not Found" gives "Error: 404 Not Found".
            val resource = CategoriesRepository.NetworkResource.Failure<ResponseBody>("Error: " + response.code() + " " + response.message())
            callback(resource)

        }
    }


}

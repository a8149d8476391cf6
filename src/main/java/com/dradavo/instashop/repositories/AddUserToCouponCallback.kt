/*
 * Turns the outcome of the add-user-to-coupon request into one NetworkResource for the caller's
 * lambda, first tagging and stopping the Firebase Performance trace. Retrofit calls only one of
 * the two methods per call, so the trace stops once and the lambda runs once.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.AddUserToCouponParameters
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddUserToCouponCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<ResponseBody>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: AddUserToCouponParameters
) : Callback<ResponseBody> {

    /**
     * Network or conversion errors arrive here. Only this path is logged, with the request
     * parameters, and localizedMessage may be null.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(t, parameters.toString(), "addUserToACoupon")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // An HTTP 404 "Not Found" reply becomes "Error: 404 Not Found".
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

/*
 * Wraps the entered-nearby-client request's raw ResponseBody in a NetworkResource for the caller
 * and closes the Firebase Performance trace with one of three outcome values: "error",
 * "isSuccessful" or "isNotSuccessful".
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.EnteredNearByClientParameters
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EnteredNearByClientCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<ResponseBody>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: EnteredNearByClientParameters
) : Callback<ResponseBody> {

    /**
     * The lambda gets a Failure even when the throwable has no message. Logging happens first, so
     * the error is recorded even if the lambda throws.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(t, parameters.toString(), "enteredNearByClient")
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
            // For example, a 500 "Internal Server Error" reply gives "Error: 500 Internal Server
            // Error".
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

/*
 * Reports the token-existence request's result to the caller as a NetworkResource wrapping the raw
 * ResponseBody, after recording the outcome on the Firebase Performance trace and stopping it.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckTokenExistenceCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<ResponseBody>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: GenericSystemInfoParameters
) : Callback<ResponseBody> {

    /**
     * Reached when no HTTP response arrives, such as on an I/O error. The throwable is logged
     * under "tokenExistence" with the parameters' string form.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(t, parameters.toString(), "tokenExistence")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A successful status with no body still counts as Success, carrying null.
            callback(GenericRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

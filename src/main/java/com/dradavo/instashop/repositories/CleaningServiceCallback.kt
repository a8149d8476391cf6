/*
 * Delivers the cleaning-service response, already deserialized into CleaningServiceResponse by
 * Retrofit's converter, to the caller as a NetworkResource. Each path writes the outcome attribute
 * and stops the trace before the lambda runs, so the timed span leaves out the caller's own work.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningServiceRequestParameters
import com.dradavo.instashop.models.pojo_models.CleaningServiceResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CleaningServiceCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<CleaningServiceResponse>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: CleaningServiceRequestParameters
) : Callback<CleaningServiceResponse> {

    /**
     * A body that fails to parse into CleaningServiceResponse also ends here rather than in
     * onResponse.
     */
    override fun onFailure(call: Call<CleaningServiceResponse>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(t, parameters.toString(), "cleaningService")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<CleaningServiceResponse>, response: Response<CleaningServiceResponse>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Success(response.body()))
        } else {
            // Non-2xx statuses skip the body and build the message from the code and reason phrase
            // only.
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

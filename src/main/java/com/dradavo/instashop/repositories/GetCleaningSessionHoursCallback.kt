/*
 * Converts the outcome of the cleaning-session-hours call into a
 * NetworkResource<CleaningSessionHoursResponse> for the caller. Only one of the two Retrofit
 * methods fires per call. That method sets the "eventually" attribute, stops the trace and then
 * invokes the lambda once, in that order.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.CleaningSessionHoursResponse
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningSessionHoursParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetCleaningSessionHoursCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<CleaningSessionHoursResponse>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: CleaningSessionHoursParameters
) : Callback<CleaningSessionHoursResponse> {

    override fun onFailure(call: Call<CleaningSessionHoursResponse>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // parameters.toString() is the only request context kept with the logged throwable.
        repository.app.logError(t, parameters.toString(), "getCleaningSessionHours")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<CleaningSessionHoursResponse>, response: Response<CleaningSessionHoursResponse>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // Success may carry null when the 2xx reply has an empty body.
            callback(GenericRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // For example, a 503 reply gives "Error: 503 Service Unavailable".
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

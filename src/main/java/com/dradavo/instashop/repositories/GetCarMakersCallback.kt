/*
 * Hands the car-makers request's CarMakersResponse to the caller as a NetworkResource, recording
 * the outcome on the Firebase Performance trace and stopping it before the lambda runs. No check
 * is made on the body's content.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.CarMakersParameters
import com.dradavo.instashop.models.pojo_models.CarMakersResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetCarMakersCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<CarMakersResponse>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: CarMakersParameters
) : Callback<CarMakersResponse> {

    /**
     * Covers failures before a usable response exists, including a body that cannot be converted.
     * The error goes to the app logger under "getCarMakers".
     */
    override fun onFailure(call: Call<CarMakersResponse>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(t, parameters.toString(), "getCarMakers")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<CarMakersResponse>, response: Response<CarMakersResponse>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Only the status code and reason phrase reach the caller, and any error body is left
            // unread.
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

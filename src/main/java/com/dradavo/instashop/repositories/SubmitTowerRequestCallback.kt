/*
 * Relays the outcome of a tower request submission to the caller as a NetworkResource that wraps
 * the raw ResponseBody. The trace is marked as error, isSuccessful or isNotSuccessful and stopped
 * before the callback runs. Only thrown errors are logged, together with the request parameters.
 * An HTTP error status is turned into a plain Failure string.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.TowerRequestParameters
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubmitTowerRequestCallback(private val trace: Trace,
                                 private val callback: (GenericRepository.NetworkResource<ResponseBody>) -> Unit,
                                 private val repository: GenericRepository,
                                 private val parameters: TowerRequestParameters) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        trace.putAttribute("eventually", "error")

        trace.stop()
        repository.app.logError(error, parameters.toString(), "submitTowerRequest")
        callback.invoke(GenericRepository.NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")

            trace.stop()
            // The body is passed on unread and may be null. Whoever receives it is responsible for
            // reading or closing it.
            val result: ResponseBody? = response.body()
            callback.invoke(NetworkResource.Success(result))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")

            trace.stop()
            // For example, a 503 with status text "Service Unavailable" yields "Error: 503 Service
            // Unavailable", and the parameters are not logged.
            callback.invoke(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

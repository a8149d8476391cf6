/*
 * Turns the result of an asynchronous Retrofit call for a GeoIpResponse into a NetworkResource
 * handed to the caller's function. On every outcome the Firebase trace is tagged under
 * "eventually" and stopped before the function runs once. Only transport failures are also logged,
 * through the repository's app, with the request parameters.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.GeoIpResponse
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GeoIpCallback (
    private val trace: Trace,
    private val callback: (NetworkResource<GeoIpResponse>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: GenericSystemInfoParameters
        ) : Callback<GeoIpResponse> {
    override fun onResponse(call: Call<GeoIpResponse>, response: Response<GeoIpResponse>) {
        // Retrofit counts status 200 to 299 as successful; the body may still be null and is
        // passed on unchanged.
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback.invoke(
                NetworkResource.Success(
                    response.body()
                )
            )
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // For example, a 404 whose message is "Not Found" yields the failure text "Error: 404
            // Not Found".
            callback.invoke(
                NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }

    override fun onFailure(call: Call<GeoIpResponse>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(
            error,
            parameters.toString(),
            "geoip_v2"
        )
        callback.invoke(
            NetworkResource.Failure(
                error.localizedMessage
            ))
    }
}

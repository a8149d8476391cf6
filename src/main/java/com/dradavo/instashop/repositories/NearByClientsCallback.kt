/*
 * Delivers the result of a Retrofit nearby-clients request to the caller's function as a
 * NetworkResource<NearByClientResponse>, stopping the Firebase trace first on every path. The
 * "eventually" attribute tells apart a 2xx reply, a non-2xx reply and a transport failure. Only a
 * transport failure is also logged through the repository's app with the query parameters.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.NearByClientResponse
import com.dradavo.instashop.models.kotlin_models.helpers.NearByClientsParameters
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NearByClientsCallback(
    private val trace: Trace,
    private val callback: (NetworkResource<NearByClientResponse>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: NearByClientsParameters
) : Callback<NearByClientResponse> {
    override fun onResponse(
        call: Call<NearByClientResponse>,
        response: Response<NearByClientResponse>
    ) {
        // A 2xx reply counts as success even when its body is null; the function then receives
        // that null inside Success.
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
            callback.invoke(
                NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }

    override fun onFailure(call: Call<NearByClientResponse>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        // The trace is stopped before logging, so time spent logging is not counted in the trace.
        trace.stop()
        repository.app.logError(
            error,
            parameters.toString(),
            "getNearByClients"
        )
        callback.invoke(
            NetworkResource.Failure(
                error.localizedMessage
            )
        )
    }
}

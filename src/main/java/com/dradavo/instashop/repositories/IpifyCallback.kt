/*
 * Passes the outcome of a Retrofit request for a GetIpifyResponse to the caller's function as a
 * NetworkResource. Each path marks the trace's "eventually" attribute with the outcome and stops
 * the trace before invoking the function once.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.GetIpifyResponse
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IpifyCallback(
    val trace: Trace,
    val callback: (NetworkResource<GetIpifyResponse>) -> Unit,
    val repository: GenericRepository
) : Callback<GetIpifyResponse> {

    override fun onResponse(
        call: Call<GetIpifyResponse>,
        response: Response<GetIpifyResponse>
    ) {
        // Retrofit treats status 200 to 299 as success; a null body is forwarded as the success
        // value.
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

    override fun onFailure(call: Call<GetIpifyResponse>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // This callback holds no parameters, so nothing about the request accompanies the logged
        // error.
        repository.app.logError(
            error,
            "",
            "ipify"
        )
        // localizedMessage may be null, which gives a failure with no text.
        callback.invoke(
            NetworkResource.Failure(
                error.localizedMessage
            )
        )
    }
}

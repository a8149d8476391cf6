/*
 * Forwards the result of a Retrofit issues request to the caller's function as a
 * NetworkResource<IssuesResponse>. Tagging and stopping the trace happen before the function runs,
 * on the successful, unsuccessful and failed paths alike. Each path stops the trace once and
 * invokes the function once.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.IssuesParameters
import com.dradavo.instashop.models.pojo_models.IssuesResponse
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IssuesCallback(
    private val trace: Trace,
    val callback: (NetworkResource<IssuesResponse>) -> Unit,
    val repository: GenericRepository,
    private val parameters: IssuesParameters
) : Callback<IssuesResponse> {

    override fun onResponse(
        call: Call<IssuesResponse>,
        response: Response<IssuesResponse>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback.invoke(
                NetworkResource.Success(
                    response.body()
                )
            )
        } else {
            // Non-2xx replies do not reach onFailure; they end here. For example, a 503 whose
            // message is "Service Unavailable" becomes "Error: 503 Service Unavailable".
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback.invoke(
                NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }

    override fun onFailure(call: Call<IssuesResponse>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(
            error,
            parameters.toString(),
            "getIssues"
        )
        // localizedMessage can be null, so the failure may carry no text.
        callback.invoke(
            NetworkResource.Failure(
                error.localizedMessage
            ))
    }
}

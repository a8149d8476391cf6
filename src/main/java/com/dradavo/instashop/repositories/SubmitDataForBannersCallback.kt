/*
 * Maps the result of a banner form submission into a NetworkResource for the caller and records
 * the outcome on a performance trace. The reply body wraps a JSON result and an error object. A
 * 2xx reply is checked a second time and counts as success only when the wrapped result is
 * present. Transport failures are logged with the submission parameters. Non-2xx replies become
 * FailureWithCode, so callers can branch on the status.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitDataForBannersParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubmitDataForBannersCallback(private val trace: Trace,
                                   private val callback: (GenericRepository.NetworkResource<JsonElement>) -> Unit,
                                   private val repository: GenericRepository,
                                   private val parameters: SubmitDataForBannersParameters) : Callback<GenericDataResultInitial<JsonElement>> {
    override fun onFailure(call: Call<GenericDataResultInitial<JsonElement>>, error: Throwable) {
        trace.putAttribute("eventually", "error")

        trace.stop()
        repository.app.logError(error, parameters.toString(), "submitUsersDataForFormBanner")
        callback.invoke(NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(call: Call<GenericDataResultInitial<JsonElement>>, response: Response<GenericDataResultInitial<JsonElement>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")

            trace.stop()
            // A missing body and a body with no result both end up here, so the Failure message is
            // the server's error msg or null.
            if (response.body()?.result == null) {
                callback.invoke(NetworkResource.Failure(response.body()?.error?.msg))
            } else {
                // The result is non-null at this point, because the null case was handled above.
                callback.invoke(NetworkResource.Success(response.body()?.result))
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")

            trace.stop()
            // Only this path passes the HTTP code separately, for example 500 alongside "Error:
            // 500 " plus the status text.
            callback.invoke(NetworkResource.FailureWithCode("Error: ${response.code()} ${response.message()}", response.code()))
        }
    }
}

/*
 * Converts the reply to a Retrofit country lookup into a NetworkResource<Country> for the caller's
 * function. The country arrives wrapped in a GenericDataResultInitial, so a successful HTTP status
 * alone is not enough: the wrapper's result must also be present. Each path sets the trace's
 * "eventually" attribute, stops the trace, then invokes the function once. Transport failures are
 * also logged with the lookup parameters.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.GetCountryByIdOrCodeParameters
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetCountryByIdOrCodeCallback(
    val trace: Trace,
    val callback: (NetworkResource<Country>) -> Unit,
    val repository: GenericRepository,
    private val parameters: GetCountryByIdOrCodeParameters
) : Callback<GenericDataResultInitial<Country>> {
    override fun onResponse(
        call: Call<GenericDataResultInitial<Country>>,
        response: Response<GenericDataResultInitial<Country>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A 2xx reply with no body or no result is still a failure. It carries the server's
            // error message, which is null when the error field is missing.
            if (response.body()?.result != null)
                callback.invoke(
                    NetworkResource.Success(
                        response.body()?.result
                    )
                )
            else callback.invoke(
                NetworkResource.Failure(
                    response.body()?.error?.message
                )
            )
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Only the bare status code is sent, so a 404 gives the text "404" with no prefix or
            // message.
            callback.invoke(
                NetworkResource.Failure(
                    response.code().toString()
                )
            )
        }
    }

    override fun onFailure(call: Call<GenericDataResultInitial<Country>>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(
            error,
            parameters.toString(),
            "getCountryByIdOrCode"
        )
        callback.invoke(
            NetworkResource.Failure(
                error.localizedMessage
            )
        )
    }
}

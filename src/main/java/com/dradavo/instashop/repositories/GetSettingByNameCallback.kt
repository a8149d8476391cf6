/*
 * Adapts the reply to a Retrofit setting lookup into a NetworkResource<GetSettingByNameResult> for
 * the caller's function. The payload arrives inside a GenericDataResultInitial, and success needs
 * both a 2xx status and a non-null result in that wrapper. Every branch records its outcome in the
 * trace's "eventually" attribute and stops the trace before calling the function exactly once.
 * Transport failures are additionally logged with the setting parameters.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.GetSettingByNameResult
import com.dradavo.instashop.models.kotlin_models.helpers.GetSettingByNameParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSettingByNameCallback(
    val trace: Trace,
    val callback: (NetworkResource<GetSettingByNameResult>) -> Unit,
    val repository: GenericRepository,
    private val parameters: GetSettingByNameParameters
) : Callback<GenericDataResultInitial<GetSettingByNameResult>> {
    override fun onResponse(
        call: Call<GenericDataResultInitial<GetSettingByNameResult>>,
        response: Response<GenericDataResultInitial<GetSettingByNameResult>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // An empty body or a missing result turns a 2xx reply into a failure. Its message
            // comes from the wrapper's error and is null if that error is absent.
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
            // For example, a 500 whose message is "Internal Server Error" yields "Error: 500
            // Internal Server Error".
            callback.invoke(
                NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }

    override fun onFailure(
        call: Call<GenericDataResultInitial<GetSettingByNameResult>>,
        error: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(
            error,
            parameters.toString(),
            "getSettingByName"
        )
        callback.invoke(
            NetworkResource.Failure(
                error.localizedMessage
            )
        )
    }
}

/*
 * Reports the anonymous-user login result as a NetworkResource, tagging and stopping the Trace on
 * each path before calling the lambda. It takes no application or helper, so no path logs errors.
 * Failures show up only through the trace attribute and the Failure message.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.AnonymousUserResponse
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginMyUserCallback(private val trace: Trace,
                          private val callback: (NetworkResource<GenericDataResultInitial<AnonymousUserResponse>>) -> Unit) : Callback<GenericDataResultInitial<AnonymousUserResponse>> {

    override fun onFailure(call: Call<GenericDataResultInitial<AnonymousUserResponse>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The localized message may be null for an exception thrown without one.
        callback(NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<GenericDataResultInitial<AnonymousUserResponse>>, response: Response<GenericDataResultInitial<AnonymousUserResponse>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Error bodies are ignored; for example, a 401 with reason "Unauthorized" is reported
            // as "Error: 401 Unauthorized".
            callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

/*
 * Turns a Retrofit call's outcome into a NetworkResource for the callback while closing out a
 * performance trace. Every path first tags the trace's "eventually" attribute and stops the trace.
 * It then invokes the callback exactly once, so the trace is already stopped before the caller
 * reacts.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginRepositoryPostCallUserCallback(
        private val trace: Trace,
        private val application: BaseApplication,
        private val helper: SendCodeHelper,
        private val callback: (CategoriesRepository.NetworkResource<ResponseBody>) -> Unit)
    : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // Transport failures are also logged with the helper's string form under the "call_user"
        // tag.
        application.logError(t, helper.toString(), "call_user")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(CategoriesRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // A non-2xx reply such as 404 Not Found becomes Failure("Error: 404 Not Found").
            callback(CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message()))
        }
    }
}

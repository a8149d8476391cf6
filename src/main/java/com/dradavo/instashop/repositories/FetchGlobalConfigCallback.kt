/*
 * Reports the result of the global-configuration request as a NetworkResource, after tagging the
 * Trace with the outcome and stopping it. Unlike the callbacks that parse error bodies, a non-2xx
 * response here yields only a status line.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.FetchConfigHelper
import com.dradavo.instashop.models.pojo_models.ConfigWrapper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchGlobalConfigCallback(private val trace: Trace, private val application: BaseApplication,
private val helper: FetchConfigHelper, private val callback: (NetworkResource<GenericDataResultInitial<ConfigWrapper>>) -> Unit) : Callback<GenericDataResultInitial<ConfigWrapper>> {

    override fun onFailure(call: Call<GenericDataResultInitial<ConfigWrapper>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // Only transport or conversion failures are logged, with the helper's toString() as
        // context; HTTP error statuses reach the caller without being logged.
        application.logError(t, helper.toString(), "fetchGlobalConfig")
        callback(NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<GenericDataResultInitial<ConfigWrapper>>, response: Response<GenericDataResultInitial<ConfigWrapper>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // For example, a 503 with reason "Service Unavailable" becomes "Error: 503 Service
            // Unavailable"; the error body is never read.
            callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

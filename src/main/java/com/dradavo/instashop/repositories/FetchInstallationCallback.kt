/*
 * Delivers the device-installation fetch result to the caller's lambda as a NetworkResource
 * wrapping GenericDataResultInitial of InstallationWrapper. Each path adds the "eventually"
 * attribute and then stops the Trace before reporting, so one instance serves one call.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.FetchInstallationHelper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.InstallationWrapper
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchInstallationCallback(private val trace: Trace, private val application: BaseApplication,
private val helper: FetchInstallationHelper, private val callback: (NetworkResource<GenericDataResultInitial<InstallationWrapper>>) -> Unit) : Callback<GenericDataResultInitial<InstallationWrapper>> {

    /**
     * Retrofit also lands here when response conversion fails. The helper's text is logged for
     * context, and the throwable's localized message, which may be null, is reported.
     */
    override fun onFailure(call: Call<GenericDataResultInitial<InstallationWrapper>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, helper.toString(), "fetchDeviceInstallation")
        callback(NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<GenericDataResultInitial<InstallationWrapper>>, response: Response<GenericDataResultInitial<InstallationWrapper>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The error body is neither read nor parsed; only the HTTP code and the reason phrase
            // reach the caller.
            callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

/*
 * Handles the reply to a device-installation request by unwrapping the result inside
 * GenericDataResultInitial and delivering it as a NetworkResource of
 * ManageDeviceInstallationResult. The trace gets its outcome attribute and is stopped on every
 * path. Transport exceptions are logged with the helper's string form under
 * "manageDeviceInstallation". Unlike the logout and send-code callbacks, the error body is not
 * read here.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.ManageDeviceInstallationResult
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateInstallationHelper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginRepositoryPostSubmitInstallationCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val helper: UpdateInstallationHelper,
    private val callback: (CategoriesRepository.NetworkResource<ManageDeviceInstallationResult>) -> Unit
) : Callback<GenericDataResultInitial<ManageDeviceInstallationResult>> {

    override fun onFailure(call: Call<GenericDataResultInitial<ManageDeviceInstallationResult>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, helper.toString(), "manageDeviceInstallation")
        // The failure text is the throwable's localized message, which may be null.
        val networkResult = NetworkResource.Failure<ManageDeviceInstallationResult>(t.localizedMessage)
        callback(networkResult)
    }

    override fun onResponse(call: Call<GenericDataResultInitial<ManageDeviceInstallationResult>>, response: Response<GenericDataResultInitial<ManageDeviceInstallationResult>>) {
        val networkResult:NetworkResource<ManageDeviceInstallationResult>
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // Only the inner result is handed on; the surrounding wrapper is dropped.
            networkResult = NetworkResource.Success(response.body()!!.result)
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The message is built from the status alone, so 409 with "Conflict" gives "Error: 409
            // Conflict".
            val errorMessage = "Error: ${response.code()} ${response.message()}"
            networkResult = NetworkResource.Failure(errorMessage)
        }
        callback(networkResult)
    }



}

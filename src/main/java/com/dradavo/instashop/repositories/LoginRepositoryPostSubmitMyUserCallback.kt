/*
 * Converts the reply to an edit-user request into a NetworkResource of EditMyUserResult by taking
 * the result out of the GenericDataResultInitial wrapper. Each branch sets the trace's outcome
 * attribute and then stops the trace. Network exceptions are logged under "editMyUser" with the
 * helper's string form.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.EditMyUserResult
import com.dradavo.instashop.models.kotlin_models.helpers.EditMyUserHelper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginRepositoryPostSubmitMyUserCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val helper: EditMyUserHelper,
    private val callback: (CategoriesRepository.NetworkResource<EditMyUserResult>) -> Unit
) : Callback<GenericDataResultInitial<EditMyUserResult>> {

    override fun onFailure(call: Call<GenericDataResultInitial<EditMyUserResult>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, helper.toString(), "editMyUser")
        // The failure carries the throwable's localized message, which may be null.
        val networkResult = NetworkResource.Failure<EditMyUserResult>(t.localizedMessage)
        callback(networkResult)
    }

    override fun onResponse(call: Call<GenericDataResultInitial<EditMyUserResult>>, response: Response<GenericDataResultInitial<EditMyUserResult>>) {
        val networkResult:NetworkResource<EditMyUserResult>
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // Only the wrapper's result field reaches the callback.
            networkResult = NetworkResource.Success(response.body()!!.result)
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Non-success replies report only the status, for example "Error: 400 Bad Request";
            // the error body is not parsed.
            val errorMessage = "Error: ${response.code()} ${response.message()}"
            networkResult = NetworkResource.Failure(errorMessage)
        }
        callback(networkResult)
    }



}

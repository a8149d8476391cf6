/*
 * Unwraps the admin-by-id reply from its GenericDataResultInitial envelope and hands the caller
 * only the GetAdminByIdResult or an error message. The trace records the HTTP-level outcome, so a
 * 2xx reply whose envelope lacks a result is still tagged "isSuccessful" while the caller receives
 * a Failure.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.GetAdminByIdResult
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAdminByIdCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<GetAdminByIdResult>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: GenericSystemInfoParameters
) : Callback<GenericDataResultInitial<GetAdminByIdResult>> {

    override fun onFailure(call: Call<GenericDataResultInitial<GetAdminByIdResult>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // Errors are logged under the tag "getAdminByUser" with the parameters' string form.
        repository.app.logError(t, parameters.toString(), "getAdminByUser")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<GetAdminByIdResult>>,
        response: Response<GenericDataResultInitial<GetAdminByIdResult>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A successful HTTP response may still carry an error instead of a result
            if (response.body()?.result == null) {
                // The message is null when the body itself or its error is missing, so the Failure
                // can carry no text.
                var message: String? = response.body()?.error?.msg
                callback(GenericRepository.NetworkResource.Failure(message))
            } else {
                // Result was checked non-null just above, so Success carries a value on this
                // branch.
                callback(GenericRepository.NetworkResource.Success(response.body()?.result))
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

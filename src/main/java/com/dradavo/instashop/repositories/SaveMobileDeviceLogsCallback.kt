/*
 * Routes the result of a mobile device log upload to the caller's function as a
 * NetworkResource<ResponseBody>. Whether the outcome is a reply or a transport failure, the trace
 * gets its "eventually" value and is stopped before the function is invoked once. Failures with no
 * HTTP reply are also logged with the upload parameters under "saveMobileDeviceLog".
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.SaveMobileDeviceLogsParameters
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveMobileDeviceLogsCallback(
    private val trace: Trace,
    val callback: (NetworkResource<ResponseBody>) -> Unit,
    val repository: GenericRepository,
    private val parameters: SaveMobileDeviceLogsParameters
) : Callback<ResponseBody> {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // Status 200 to 299 counts as success. The raw body, possibly null, is forwarded unread
        // for the function to consume and close.
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback.invoke(
                NetworkResource.Success(
                    response.body()
                )
            )
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback.invoke(
                NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }

    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(
            error,
            parameters.toString(),
            "saveMobileDeviceLog"
        )
        // localizedMessage may be null, leaving the failure without text.
        callback.invoke(
            NetworkResource.Failure(
                error.localizedMessage
            )
        )
    }
}

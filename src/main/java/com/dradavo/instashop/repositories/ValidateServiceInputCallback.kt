/*
 * Interprets a validation call by how it is rejected rather than by whether it is accepted. The
 * outcome is recorded on the performance trace, and then a 2xx reply is reported as a Failure.
 * Only a non-2xx reply whose error body contains the quoted word unauthorized is reported as
 * Success. Other error statuses become a Failure with the code and message, and transport errors
 * are logged without any parameters.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateServiceInputCallback(private val trace: Trace,
                                   private val callback: (GenericRepository.NetworkResource<ResponseBody>) -> Unit,
                                   private val repository: GenericRepository) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        trace.putAttribute("eventually", "error")

        trace.stop()
        repository.app.logError(error, "", "ipify")
        callback.invoke(NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")

            trace.stop()
            callback.invoke(NetworkResource.Failure(""))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")

            trace.stop()
            // An "unauthorized" error body is treated as a successful validation
            val errorString: String? = response.errorBody()?.string()
            if (errorString?.contains("\"unauthorized\"") == true) {
                // On a non-2xx response, Retrofit leaves body() null, so this Success carries no
                // payload.
                callback.invoke(NetworkResource.Success(response.body()))
            } else {
                callback.invoke(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
            }
        }
    }
}

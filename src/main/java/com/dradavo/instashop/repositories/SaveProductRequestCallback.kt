/*
 * Turns the asynchronous result of a product-save call into a NetworkResource for the supplied
 * callback, and records the outcome on a performance trace first. Transport errors are logged
 * through the repository's app together with the request parameters. HTTP error statuses are
 * reported only as a Failure message built from the code and status text. Every path stops the
 * trace before it invokes the callback.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.ProductRequestParameters
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveProductRequestCallback(private val trace: Trace,
                                 private val callback: (GenericRepository.NetworkResource<ResponseBody>) -> Unit,
                                 private val repository: GenericRepository,
                                 private val parameters: ProductRequestParameters) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        // The outcome attribute is set before stop() so that it is recorded with the finished
        // trace. localizedMessage can be null, which gives a Failure with no message.
        trace.putAttribute("eventually", "error")

        trace.stop()
        repository.app.logError(error, parameters.toString(), "saveProductRequest")
        callback.invoke(GenericRepository.NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")

            trace.stop()
            val result: ResponseBody? = response.body()
            callback.invoke(NetworkResource.Success(result))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")

            trace.stop()
            // For example, a 404 with status text "Not Found" becomes "Error: 404 Not Found".
            // Nothing is logged on this path.
            callback.invoke(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

/*
 * Handles the outcome of submitting items to be added, mapping it to a NetworkResource for the
 * callback. Both handlers stop the trace after tagging an "eventually" outcome. A transport
 * failure is logged with the parameters' text. A 2xx response hands the whole
 * GenericDataResultInitial body to Success, so the caller inspects result and error itself. On a
 * non-2xx status the JSON error body is parsed so that its error msg can replace the generic
 * "Error: code reason" message.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitAddItemsParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersRepositorySubmitAddItemsCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val parameters: SubmitAddItemsParameters,
    private val callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<JsonObject>?>) -> Unit
) : Callback<GenericDataResultInitial<JsonObject>?> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<JsonObject>?>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, parameters.toString(), "submitAddItems")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<JsonObject>?>,
        response: Response<GenericDataResultInitial<JsonObject>?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(CategoriesRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The default message is built first, so every failed parse below still reports
            // something.
            var message =
                "Error: " + response.code() + " " + response.message()
            try {
                // errorBody().string() consumes the body, so it can be read only once; a null
                // errorBody makes responseBody null.
                val responseBody = response.errorBody()?.string()
                val error = Gson().fromJson(
                    responseBody,
                    GenericDataResultInitial::class.java
                )
                // Only error.msg replaces the default; for example, a 400 whose body holds
                // error.msg reports that text, while a body that parses to null or lacks msg keeps
                // "Error: 400 " plus the reason phrase.
                message = error?.error?.msg ?: message
            } catch (e: Exception) {
                // an unreadable or non-JSON error body keeps the generic message
            }
            callback(CategoriesRepository.NetworkResource.Failure(message))
        }
    }
}

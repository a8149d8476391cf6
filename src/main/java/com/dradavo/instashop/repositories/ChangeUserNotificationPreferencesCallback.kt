/*
 * Turns the outcome of a Retrofit call, whose body is a GenericDataResultInitial wrapping raw
 * JSON, into a NetworkResource passed to the caller's lambda. Retrofit invokes either onFailure
 * (no usable HTTP response) or onResponse for an enqueued call. Every branch first tags the shared
 * Trace with an "eventually" outcome and then stops it before invoking the lambda, so the trace's
 * timing never includes the caller's handling.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.GetCategorySubcategoriesError
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangeUserNotificationPreferencesCallback(private val trace: Trace, private val application: BaseApplication,
private val parameters: GenericSystemInfoParameters, private val callback: (NetworkResource<GenericDataResultInitial<JsonElement>>) -> Unit) : Callback<GenericDataResultInitial<JsonElement>> {

    /**
     * On a transport-level failure the throwable is also logged with the parameters' text as
     * context; localizedMessage can be null for exceptions created without a message.
     */
    override fun onFailure(call: Call<GenericDataResultInitial<JsonElement>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, parameters.toString(), "changeUserNotificationPreference")
        callback(NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<GenericDataResultInitial<JsonElement>>, response: Response<GenericDataResultInitial<JsonElement>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Fallback message, for example "Error: 404 Not Found". It is kept unless the error
            // body is JSON that Gson maps to a non-null errorMessage.
            var errorMessage = "Error: ${response.code()} ${response.message()}"
            val errorBodyString = response.errorBody()?.string()

            if (errorBodyString != null) {
                try {
                    val getCategorySubCategoriesError = Gson().fromJson(errorBodyString, GetCategorySubcategoriesError::class.java)
                    val error = getCategorySubCategoriesError?.errorMessage

                    if (error != null) errorMessage = error
                } catch(ex: Exception) {
                    // unparsable error body: keep the generic message
                }
            }

            callback(NetworkResource.Failure(errorMessage))
        }
    }
}

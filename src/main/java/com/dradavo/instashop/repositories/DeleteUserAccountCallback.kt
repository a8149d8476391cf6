/*
 * Maps the result of a Retrofit call that returns a bare JsonElement into a NetworkResource for
 * the caller's lambda. Each path records the outcome on the Trace and stops it, then reports. The
 * Trace is stopped inside whichever callback Retrofit runs, so one instance of this class belongs
 * to one call.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.pojo_models.GetCategorySubcategoriesError
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteUserAccountCallback(private val trace: Trace, private val application: BaseApplication,
private val parameters: GenericSystemInfoParameters, private val callback: (NetworkResource<JsonElement>) -> Unit) : Callback<JsonElement> {

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, parameters.toString(), "logOut")
        callback(NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A successful response can still have a null body (for example an empty 204), and it
            // is passed through unchanged inside Success.
            callback(NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            var errorMessage = "Error: ${response.code()} ${response.message()}"
            // string() reads the whole OkHttp body, which can be consumed only once, so it is read
            // into a local value before parsing.
            val errorBodyString = response.errorBody()?.string()

            if (errorBodyString != null) {
                try {
                    // Gson may throw on malformed JSON or return null for an empty body; both
                    // cases leave the status-line message in place.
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

/*
 * Converts the login call's result into a NetworkResource of LoginResponse. On success the body is
 * passed through. On an HTTP error the message comes from the error body's errorMessage when
 * present, otherwise from the status line. On each path the trace attribute and stop come first,
 * so the trace's timing never includes the caller's handling of the result.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.LoginHelper
import com.dradavo.instashop.models.pojo_models.GetCategorySubcategoriesError
import com.dradavo.instashop.models.pojo_models.LoginResponse
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCallback(private val trace: Trace, private val application: BaseApplication,
private val helper: LoginHelper, private val callback: (NetworkResource<LoginResponse>) -> Unit) : Callback<LoginResponse> {

    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The helper's text is logged as context before the transport failure is reported.
        application.logError(t, helper.toString(), "logIn")
        callback(NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            var errorMessage = "Error: ${response.code()} ${response.message()}"
            // Reads the error body once into a string, because an OkHttp body cannot be consumed a
            // second time.
            val errorBodyString = response.errorBody()?.string()

            if (errorBodyString != null) {
                try {
                    // A new Gson instance is built for each error. A parse exception or a null
                    // result leaves the "Error: code message" fallback untouched.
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

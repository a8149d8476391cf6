/*
 * Turns the Retrofit result of a logout call, whose body is raw JSON, into a NetworkResource and
 * passes it to the callback given at construction. Every path first tags the Firebase Performance
 * trace with an "eventually" attribute naming the outcome and then stops it, so each call stops
 * the trace once. Transport failures are also logged through the application under the label
 * "logOut", along with the parameters' string form.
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

internal class LoginRepositoryPostLogoutCallback(
    private val trace:Trace,
    private val application: BaseApplication,
    private val parameters: GenericSystemInfoParameters,
    private val callback: (CategoriesRepository.NetworkResource<JsonElement>) -> Unit
) : Callback<JsonElement> {

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(
            t,
            parameters.toString(),
            "logOut"
        )
        // The failure carries the throwable's localized message, which can be null.
        val networkResult = NetworkResource.Failure<JsonElement>(t.localizedMessage)
        callback(networkResult)
    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val networkResult:NetworkResource<JsonElement>
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A successful status forwards the body unchanged, and that body may be null.
            networkResult = NetworkResource.Success(response.body())
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The default message comes from the HTTP status: code 404 with message "Not Found"
            // gives "Error: 404 Not Found".
            var errorMessage = "Error: ${response.code()} ${response.message()}"
            // Use the server's error message when the error body can be parsed
            run error@{
                response.errorBody()?.string()?.let {
                    // Reading the error body consumes it. If the body is not valid JSON for the
                    // error model, or it has no errorMessage, the exception is swallowed or the
                    // let is skipped, and the status-based default stays.
                    try {
                        Gson().fromJson(it, GetCategorySubcategoriesError::class.java)?.let { error ->
                            error.errorMessage?.let { messageBody ->
                                errorMessage = messageBody
                            }
                        }
                    } catch (e:Exception) {}
                }
            }
            networkResult = NetworkResource.Failure(errorMessage)
        }
        callback(networkResult)
    }

}

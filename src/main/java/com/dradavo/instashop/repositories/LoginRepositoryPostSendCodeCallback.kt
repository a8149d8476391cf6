/*
 * Adapts the Retrofit result of a send-code request into a NetworkResource of SendCodeResponse for
 * the supplied callback. Each outcome records "error", "isSuccessful" or "isNotSuccessful" on the
 * trace before stopping it. Network exceptions are logged with the helper's string form under
 * "sendCode". HTTP errors prefer a message taken from the JSON error body.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper
import com.dradavo.instashop.models.pojo_models.GetCategorySubcategoriesError
import com.dradavo.instashop.models.pojo_models.SendCodeResponse
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginRepositoryPostSendCodeCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val helper: SendCodeHelper,
    private val callback: (CategoriesRepository.NetworkResource<SendCodeResponse>) -> Unit
) : Callback<SendCodeResponse> {

    override fun onFailure(call: Call<SendCodeResponse>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, helper.toString(), "sendCode")
        // The throwable's localized message becomes the failure text, and it may be null.
        val networkResult = NetworkResource.Failure<SendCodeResponse>(t.localizedMessage)
        callback(networkResult)
    }

    override fun onResponse(call: Call<SendCodeResponse>, response: Response<SendCodeResponse>) {
        val networkResult:NetworkResource<SendCodeResponse>
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The parsed body goes straight into Success, even when it is null.
            networkResult = NetworkResource.Success(response.body())
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // This fallback stays in use unless the error body parses. For example, 401 with
            // "Unauthorized" yields "Error: 401 Unauthorized".
            var errorMessage = "Error: ${response.code()} ${response.message()}"
            // Use the server's error message when the error body can be parsed
            run error@{
                response.errorBody()?.string()?.let {
                    // The same error model as the category requests is reused here. A parse
                    // exception or a missing errorMessage leaves the status text in place.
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

/*
 * Handles the consent-HTML Retrofit call, stopping the performance trace with an "eventually" tag
 * before each callback. On success the lambda gets the whole response envelope, not just its
 * result. An error response becomes a single failure string: a numeric "code" from a JSON error
 * body if there is one, otherwise the HTTP status code and message.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.GDPRResponse
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GdprHtmlNotesCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val parameters: GenericSystemInfoParameters,
    private val callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<GDPRResponse>>) -> Unit
) : Callback<GenericDataResultInitial<GDPRResponse>> {
    /**
     * Transport errors are logged with the request parameters under "gdprConsentHtml" before the
     * failure is reported.
     */
    override fun onFailure(call: Call<GenericDataResultInitial<GDPRResponse>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()

        application.logError(t, parameters.toString(), "gdprConsentHtml")

        callback.invoke(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<GDPRResponse>>,
        response: Response<GenericDataResultInitial<GDPRResponse>>
    ) {


        if (response.isSuccessful) {

            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()

            // body() may be null even on success; it is passed through unchanged.
            callback.invoke(CategoriesRepository.NetworkResource.Success(response.body()))
        } else {

            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The error body can be read only once, so its text is kept here for parsing.
            val error = response.errorBody()?.string()

            callback.invoke(
                if (error != null) {

                    // Prefer the server's error code when the error body carries one
                    var errorJson = JSONObject()
                    try {
                        // Non-JSON text throws here; errorJson then stays empty and the status
                        // fallback applies.
                        errorJson = JSONObject(error)
                    } catch (ignored: Exception) {
                    }

                    if (errorJson.has("code") && runCatching { errorJson.getInt("code") }.isSuccess) {
                        // For example, {"code": 1042} becomes Failure("1042").
                        CategoriesRepository.NetworkResource.Failure(errorJson.getInt("code").toString())
                    } else {
                        CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
                    }
                } else {

                    CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
                }
            )
        }

    }
}

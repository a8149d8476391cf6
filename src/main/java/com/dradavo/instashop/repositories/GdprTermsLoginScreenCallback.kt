/*
 * Reports the outcome of the terms-and-conditions HTML request to the supplied lambda as a
 * NetworkResource. Each callback path sets the trace's "eventually" attribute and stops the trace
 * first, so the timing ends once the result is known. A successful response hands over the full
 * envelope. An unsuccessful one carries either the server's numeric error code or the HTTP status
 * line.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.GDPRTermsLoginResponse
import com.dradavo.instashop.models.kotlin_models.helpers.GenericSystemInfoParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GdprTermsLoginScreenCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val parameters: GenericSystemInfoParameters,
    private val callback: (CategoriesRepository.NetworkResource<GenericDataResultInitial<GDPRTermsLoginResponse>>) -> Unit
   ): Callback<GenericDataResultInitial<GDPRTermsLoginResponse>> {


    /**
     * Transport errors are logged with the request parameters under "termsAndConditionsHtml"; the
     * failure text is the exception's localized message, which may be null.
     */
    override fun onFailure(call: Call<GenericDataResultInitial<GDPRTermsLoginResponse>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()

        application.logError(t, parameters.toString(), "termsAndConditionsHtml")

        callback.invoke(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<GDPRTermsLoginResponse>>,
        response: Response<GenericDataResultInitial<GDPRTermsLoginResponse>>
    ) {


        if (response.isSuccessful) {

            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()

            // The envelope, which may be null if the body is empty, is passed as is.
            callback.invoke(CategoriesRepository.NetworkResource.Success(response.body()))
        } else {

            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Stored because an error body stream can be consumed only once.
            val error = response.errorBody()?.string()

            callback.invoke(
                if (error != null) {

                    // Prefer the server's error code when the error body carries one
                    var errorJson = JSONObject()
                    try {
                        // A plain-text or HTML error page throws here, leaving the empty object.
                        errorJson = JSONObject(error)
                    } catch (ignored: Exception) {
                    }

                    // getInt throws if "code" exists but is not numeric, so such a body falls back
                    // to the HTTP status message.
                    if (errorJson.has("code") && runCatching { errorJson.getInt("code") }.isSuccess) {
                        // For example, {"code": 7} yields Failure("7").
                        CategoriesRepository.NetworkResource.Failure(errorJson.getInt("code").toString())
                    } else {
                        // A 500 with message "Internal Server Error" reads "Error: 500 Internal
                        // Server Error".
                        CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
                    }
                } else {

                    CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
                }
            )
        }

    }
}

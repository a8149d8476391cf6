/*
 * Handles the outcome of submitting substitutions and reports it to the callback as a
 * NetworkResource. Each path tags and stops the trace. On a 2xx response the stored substitution
 * token is overwritten before Success is sent with the body's result. On a non-2xx response the
 * error body is parsed, and an error flagged as an expired substitution token is reported as
 * FailureWithCode with the HTTP status. Every other failure, including a transport error logged
 * with the helper's text, becomes a plain Failure.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.SubmitSubstitutionResponse
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitSubstitutionHelper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.utils.BaseUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersRepositorySubmitSubstitutesCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val callback: (CategoriesRepository.NetworkResource<SubmitSubstitutionResponse?>) -> Unit,
    private val helper: SubmitSubstitutionHelper
) : Callback<GenericDataResultInitial<SubmitSubstitutionResponse>?> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<SubmitSubstitutionResponse>?>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, helper.toString(), "submitSubstitution")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<SubmitSubstitutionResponse>?>,
        response: Response<GenericDataResultInitial<SubmitSubstitutionResponse>?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The token is overwritten with an empty string only on success, and this happens
            // before the caller is notified.
            BaseUtils.saveSubstitutionToken(application, "")
            callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The error body is inspected whenever present, whether or not a reason phrase
            // accompanies the status.
            if (response.errorBody() != null) {
                // string() consumes the error body, so it is read once and then parsed from the
                // local copy.
                val responseBody = response.errorBody()?.string()
                try {
                    val error = Gson()
                        .fromJson(
                            responseBody,
                            GenericDataResultInitial::class.java
                        )
                        .error
                    // Only this flag produces FailureWithCode, carrying the error's message and
                    // the status code so the callback can tell this case apart by code; return
                    // skips the generic Failure below.
                    if (error?.substitutionTokenExpired == true) {
                        callback(
                            CategoriesRepository.NetworkResource.FailureWithCode(
                                error.message,
                                response.code()
                            )
                        )
                        return
                    }
                } catch (e: Exception) {
                }
            }
            // This is reached when the error body is absent, is not parseable JSON, or has no
            // expiry flag, so all of these report only the code and reason phrase.
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message())
            )
        }
    }
}

/*
 * Handles the outcome of the user-substitutes request, with its collaborators supplied through
 * lateinit properties instead of a constructor. Each handler tags and stops the trace, then calls
 * back with a NetworkResource. A transport failure is logged with the helper's text, and that path
 * does not check any setting. When application.isSettingEnabled is true, both response paths also
 * record the response, or its error text, through recordTrace and send a history entry to the
 * server before calling back.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse
import com.dradavo.instashop.models.kotlin_models.helpers.GetUserSubstitutionsHelper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersRepositoryUserSubstitutesCallback : Callback<GenericDataResultInitial<UserSubstitutesResponse>?> {

    /**
     * All four properties must be assigned before Retrofit calls either handler; reading one that
     * is unset throws UninitializedPropertyAccessException.
     */
    lateinit var substitutionsHelper: GetUserSubstitutionsHelper
    lateinit var callback: (CategoriesRepository.NetworkResource<UserSubstitutesResponse?>) -> Unit
    lateinit var trace: Trace
    lateinit var application: BaseApplication

    override fun onFailure(
        call: Call<GenericDataResultInitial<UserSubstitutesResponse>?>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, substitutionsHelper.toString(), "getUserSubstitution_v2")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<UserSubstitutesResponse>?>,
        response: Response<GenericDataResultInitial<UserSubstitutesResponse>?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            if (application.isSettingEnabled) {
                try {
                    // The body's toString output is stored as a JSON string under "response" and
                    // reparsed with org.json because recordTrace takes a JSONObject; a
                    // JSONException only prints a stack trace and does not stop the callback.
                    val jsonObject4File = JsonObject()
                    jsonObject4File.addProperty("response", response.body().toString())
                    val json2FileObject = JSONObject(jsonObject4File.toString())
                    application.recordTrace("getUserSubstitution_v2", null, json2FileObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // This call sits outside the try, so it runs even when building the trace record
                // failed.
                application.sendHistoryToServer("getUserSubstitution_v2", "isSuccessful", "getUserSubstitutes")
            }
            // The result can be null when the body or its result is missing, and it is still
            // reported as Success.
            callback(
                CategoriesRepository.NetworkResource.Success(response.body()?.result)
            )
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            if (application.isSettingEnabled) {
                try {
                    val jsonObject4File = JsonObject()
                    jsonObject4File.addProperty(
                        "response",
                        "Error: " + response.code() + " " + response.message()
                    )
                    // Only the status text is recorded on failure; the error body is never read.
                    val json2FileObject = JSONObject(jsonObject4File.toString())
                    application.recordTrace("getUserSubstitution_v2", null, json2FileObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The failure path passes "__" and "isNotSuccessful" in the positions where the
                // success path passes "isSuccessful" and "getUserSubstitutes".
                application.sendHistoryToServer("getUserSubstitution_v2", "__", "isNotSuccessful")
            }
            // The callback gets the same "Error: code reason" text that was recorded above, for
            // example "Error: 500 Internal Server Error".
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message())
            )
        }
    }
}

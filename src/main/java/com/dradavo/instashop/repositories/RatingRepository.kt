/*
 * Sends a user's rating, either for an order or for a Q&A message, to the backend and reports the
 * outcome through a caller-supplied callback. Each method attaches device info, reads the stored
 * session token, builds a Retrofit call and starts a Firebase Performance trace tagged with the
 * caller's source. It then enqueues the call asynchronously. On transport failure, a
 * non-successful response or success, the trace gets an "eventually" attribute and is stopped, and
 * the callback is invoked with a NetworkResource. Only transport failures are also logged, along
 * with the parameters' string form.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderRatingParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitQaRatingParameters
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import com.dradavo.instashop.utils.ApiUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

class RatingRepository(application: Application) {
    /**
     * Throws ClassCastException if the Application is not a BaseApplication, which buildSystemInfo
     * and logError rely on.
     */
    private val app = application as BaseApplication

    fun submitOrderRating(parameters: SubmitOrderRatingParameters, source: String, callback: (NetworkResource<ResponseBody>) -> Unit) {
        // Mutates the caller's parameters object, so these two fields are overwritten on every
        // submission.
        parameters.systemInfo = app.buildSystemInfo()
        parameters.ratingDate = Date()
        val tokenEntity = LoginRepository(app).loadUserSessionToken()
        // With no stored token, a null authorization is passed to the service as is.
        val authorization = tokenEntity?.remoteSessionToken
        val service = ApiUtils.getUserService(app).submitOrderRating(authorization, parameters)
        val myTrace = FirebasePerformance.getInstance().newTrace("submitOrderRating")
        myTrace.putAttribute("source", source)
        // Started before enqueue so the trace covers the whole network round trip.
        myTrace.start()

        service.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                myTrace.putAttribute("eventually", "error")
                myTrace.stop()
                app.logError(t, parameters.toString(), "submitOrderRating")
                // localizedMessage can be null, and Failure receives it unchanged.
                val message = t.localizedMessage
                callback.invoke(NetworkResource.Failure(message))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    myTrace.putAttribute("eventually", "isSuccessful")
                    myTrace.stop()
                    // body() can still be null on success and is passed through unchanged.
                    callback.invoke(NetworkResource.Success(response.body()))
                } else {
                    myTrace.putAttribute("eventually", "isNotSuccessful")
                    myTrace.stop()
                    // For example, a 404 with message "Not Found" gives "Error: 404 Not Found".
                    callback.invoke(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }

    fun submitQaRating(messageId: String, ratingObj: JSONObject, source: String, callback: (NetworkResource<ResponseBody>) -> Unit) {
        val systemInfo = app.buildSystemInfo()
        // Round-trips through the JSON text to turn the org.json object into the Gson JsonObject
        // that SubmitQaRatingParameters takes.
        val rating = JsonParser.parseString(ratingObj.toString()).asJsonObject
        val parameters = SubmitQaRatingParameters(messageId, rating, systemInfo)
        val tokenEntity = LoginRepository(app).loadUserSessionToken()
        val authorization = tokenEntity?.remoteSessionToken
        val service = ApiUtils.getUserService(app).submitQaRating(authorization, parameters)
        // The trace name here is "saveQARating", not the method name, and the same string tags
        // logged errors.
        val myTrace = FirebasePerformance.getInstance().newTrace("saveQARating")
        myTrace.putAttribute("source", source)
        myTrace.start()

        service.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                myTrace.putAttribute("eventually", "error")
                myTrace.stop()
                app.logError(t, parameters.toString(), "saveQARating")
                val message = t.localizedMessage
                callback.invoke(NetworkResource.Failure(message))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Same outcome handling as submitOrderRating: the trace is stopped first, then the
                // callback is invoked.
                if (response.isSuccessful) {
                    myTrace.putAttribute("eventually", "isSuccessful")
                    myTrace.stop()
                    callback.invoke(NetworkResource.Success(response.body()))
                } else {
                    myTrace.putAttribute("eventually", "isNotSuccessful")
                    myTrace.stop()
                    callback.invoke(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            }
        })
    }
}

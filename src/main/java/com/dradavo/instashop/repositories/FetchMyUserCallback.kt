/*
 * Reports the current-user fetch as a NetworkResource. On an HTTP error it tries to surface a
 * numeric "code" field from the error body instead of the generic status text. On every path the
 * Trace gets its outcome attribute and is stopped before the lambda runs.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.User
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchMyUserCallback(private val trace: Trace, private val application: BaseApplication,
                          private val helper: FetchMyUserHelper,
                          private val callback: (NetworkResource<GenericDataResultInitial<User>>) -> Unit) : Callback<GenericDataResultInitial<User>> {

    override fun onFailure(call: Call<GenericDataResultInitial<User>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, helper.toString(), "fetchMyUser")
        callback(NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<GenericDataResultInitial<User>>, response: Response<GenericDataResultInitial<User>>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The body is passed through as is, and it can be null even on a 2xx status.
            callback(NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            val errorResponse = response.errorBody()?.string()

            if(errorResponse != null) {
                // A body that is not JSON, such as an HTML error page, falls back to an empty
                // object, so the has("code") check below fails and the generic message is used.
                val singleCode = try { JSONObject(errorResponse) } catch(ex: Exception) { JSONObject() } // single code if it exists

                // The runCatching probe guards the second getInt call below. {"code": 209} yields
                // Failure("209"), while {"code": "abc"} fails the probe and falls back to the
                // status text, for example "Error: 400 Bad Request".
                if(singleCode.has("code") && runCatching { singleCode.getInt("code") }.isSuccess) {
                    callback(NetworkResource.Failure(singleCode.getInt("code").toString()))
                } else {
                    callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                }
            } else {
                // With no error body at all, the HTTP code and reason phrase are the only
                // information left to report.
                callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
            }
        }
    }
}

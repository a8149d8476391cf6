/*
 * Handles the response to a remove-default submission, unwrapping the JSON result for the
 * callback. Both handlers tag and stop the performance trace first. A transport failure is logged
 * under "removeDefault" with the parameters and reported with the localized message. A 2xx
 * response yields Success holding only the body's result element, and other statuses yield Failure
 * with code and reason.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.JsonElement
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitRemoveDefaultParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callback receives only the inner JsonElement, while Retrofit delivers the
 * GenericDataResultInitial wrapper.
 */
class OrdersRepositorySubmitRemoveDefaultCallback(
    private val trace: Trace,
    private val callback: (CategoriesRepository.NetworkResource<JsonElement?>) -> Unit,
    private val application: BaseApplication,
    private val parameters: SubmitRemoveDefaultParameters
) : Callback<GenericDataResultInitial<JsonElement?>?> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<JsonElement?>?>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, parameters.toString(), "removeDefault")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<JsonElement?>?>,
        response: Response<GenericDataResultInitial<JsonElement?>?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A null body or null result still gives Success(null), and the body's error field is
            // not consulted on this path.
            callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message())
            )
        }
    }
}

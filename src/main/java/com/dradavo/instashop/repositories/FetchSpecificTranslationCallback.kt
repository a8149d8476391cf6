/*
 * Passes the translation fetch result to the caller as an untyped Gson JsonElement inside a
 * NetworkResource, so the caller interprets the JSON shape. The trace is marked with the outcome
 * and stopped on every path.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.JsonElement
import com.dradavo.instashop.models.kotlin_models.helpers.FetchSpecificTranslationParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchSpecificTranslationCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<JsonElement>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: FetchSpecificTranslationParameters
) : Callback<JsonElement> {

    /**
     * The error is logged under "fetchSpecificTranslation" together with the parameters' toString,
     * so the failing request can be identified from the log.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(t, parameters.toString(), "fetchSpecificTranslation")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The JsonElement may be null when the successful reply has no body.
            callback(GenericRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}

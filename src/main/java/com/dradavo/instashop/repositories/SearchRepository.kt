/*
 * Sends shop searches through one shared enqueue. getShopSearchSections builds the first request
 * from its arguments, while getShopSearchPage sends a request the caller has already built.
 * enqueue times each call with a trace, logs network failures with the request and turns the
 * answer into a ProductLoadResult.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.SearchResponse
import com.dradavo.instashop.models.requests.Coordinates
import com.dradavo.instashop.models.requests.ShopSearchRequest
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shop search: the first sectioned result and the pages after it.
 */
class SearchRepository(application: Application) {
    private val baseApplication = application as BaseApplication

    fun getShopSearchSections(
        deliveryLocation: String?,
        sourceId: String?,
        searchText: String?,
        clientId: String?,
        regionCode: String?,
        keyword: String?,
        onlyPreviouslyBought: Boolean?,
        latitude: Double,
        longitude: Double,
        tag: String,
        callback: (NetworkResource.ProductLoadResult<SearchResponse>) -> Unit
    ) {
        // Arguments are passed by position; the slots given null or 0 are fixed for every first
        // request, and recently bought ids and system info come from the application.
        val request = ShopSearchRequest(
            keyword, null, null, deliveryLocation, null, 0, Coordinates(latitude, longitude),
            baseApplication.getRecentlyBoughtIds(), baseApplication.getSystemInfo(), sourceId, searchText,
            clientId, regionCode, onlyPreviouslyBought
        )
        // Read on each call, so a new login takes effect on the next search.
        val sessionToken = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken
        enqueue(ApiUtils.getUserService(baseApplication).getShopSearchSections(sessionToken, request), request, "getShopSearchSections", tag, callback)
    }

    /**
     * The request is sent as given, so the caller sets every page field itself.
     */
    fun getShopSearchPage(request: ShopSearchRequest, tag: String, callback: (NetworkResource.ProductLoadResult<SearchResponse>) -> Unit) {
        val sessionToken = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken
        enqueue(ApiUtils.getUserService(baseApplication).getShopSearchPage(sessionToken, request), request, "getShopSearchPage", tag, callback)
    }

    /**
     * Shared by both searches; functionName names both the trace and the error log entry.
     */
    private fun enqueue(
        call: Call<SearchResponse>,
        request: ShopSearchRequest,
        functionName: String,
        tag: String,
        callback: (NetworkResource.ProductLoadResult<SearchResponse>) -> Unit
    ) {
        val trace = FirebasePerformance.getInstance().newTrace(functionName)
        trace.putAttribute("source", tag)
        trace.start()

        call.enqueue(object : Callback<SearchResponse> {
            override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                // The whole request is logged as text with the failure.
                baseApplication.logError(t, request.toString(), functionName)
                callback(NetworkResource.ProductLoadResult.Error(t.localizedMessage))
            }

            override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
                trace.putAttribute("eventually", if (response.isSuccessful) "isSuccessful" else "isNotSuccessful")
                trace.stop()
                // A 2xx with no body is treated as an error; a 500 gives, say, "Error: 500
                // Internal Server Error".
                if (response.isSuccessful && response.body() != null) {
                    callback(NetworkResource.ProductLoadResult.Success(response.body()))
                } else {
                    callback(NetworkResource.ProductLoadResult.Error("Error: " + response.code() + " " + response.message()))
                }
            }
        })
    }
}

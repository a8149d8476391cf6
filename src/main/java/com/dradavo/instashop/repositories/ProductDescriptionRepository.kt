/*
 * Sends the product id, account language and system info to the description endpoint with the
 * stored session token. A Firebase Performance trace records how each call ends. The outcome goes
 * back as a ProductLoadResult, and network failures are also logged.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.GetProductDescriptionResponse
import com.dradavo.instashop.models.kotlin_models.helpers.GetProductDescriptionParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the description of a given product, in the account language.
 */
class ProductDescriptionRepository(application: Application) {
    private val baseApplication = application as BaseApplication

    fun getProductDescription(productId: String?, source: String, callback: (NetworkResource.ProductLoadResult<GetProductDescriptionResponse>) -> Unit) {
        // The account language is read at call time, so a language change affects the next
        // request.
        val parameters = GetProductDescriptionParameters(productId, baseApplication.accountLanguage, baseApplication.buildSystemInfo())
        val sessionToken = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken
        val call = ApiUtils.getUserService(baseApplication).getProductDescription(sessionToken, parameters)

        val trace = FirebasePerformance.getInstance().newTrace("getProductDescription")
        trace.putAttribute("source", source)
        trace.start()

        call.enqueue(object : Callback<GenericDataResultInitial<GetProductDescriptionResponse>> {
            override fun onFailure(call: Call<GenericDataResultInitial<GetProductDescriptionResponse>>, t: Throwable) {
                // "eventually" records how the call ended: error, isSuccessful or isNotSuccessful.
                trace.putAttribute("eventually", "error")
                trace.stop()
                // Only network failures are logged; HTTP errors just reach the callback.
                baseApplication.logError(t, parameters.toString(), "getProductDescription")
                callback(NetworkResource.ProductLoadResult.Error(t.localizedMessage))
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<GetProductDescriptionResponse>>,
                response: Response<GenericDataResultInitial<GetProductDescriptionResponse>>
            ) {
                // Records only the HTTP status, so a 2xx with no result still counts as
                // isSuccessful.
                trace.putAttribute("eventually", if (response.isSuccessful) "isSuccessful" else "isNotSuccessful")
                trace.stop()
                val result = response.body()?.result
                // A 2xx with a result succeeds; a 2xx without one passes on the server's error
                // text, which can be null; any other status becomes, say, "Error: 404 Not Found".
                if (response.isSuccessful && result != null) {
                    callback(NetworkResource.ProductLoadResult.Success(result))
                } else if (response.isSuccessful) {
                    callback(NetworkResource.ProductLoadResult.Error(response.body()?.error?.msg))
                } else {
                    callback(NetworkResource.ProductLoadResult.Error("Error: " + response.code() + " " + response.message()))
                }
            }
        })
    }
}

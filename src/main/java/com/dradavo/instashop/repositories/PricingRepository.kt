/*
 * Fetches the cleaning-pricing HTML for a service and delivers it asynchronously through a lambda
 * as this file's NetworkResource. The request carries the session token, the chosen language, the
 * service id and system info. A Firebase Performance trace named "cleaningPricingHtml", tagged
 * with the caller's source, spans the enqueued call, and the Retrofit callback stops it before
 * reporting.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CleaningPricingHtmlResult
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningPricingParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PricingRepository(private var application: Application) {
    /**
     * The cast assumes the application passed in is a BaseApplication and throws otherwise.
     */
    private val baseApplication = application as BaseApplication

    fun getCleaningPricingHtmlContent(
        serviceId: String,
        source: String, callback: (NetworkResource<CleaningPricingHtmlResult>) -> Unit
    ) {
        // With no stored session, the token is null and is still sent as is.
        val userEntity = LoginRepository(baseApplication).loadUserSessionToken()
        val sessionToken = userEntity?.remoteSessionToken
        var chosenLang = baseApplication.accountLanguage
        // only these languages are served; everything else falls back to English
        if(chosenLang != "gr" && chosenLang != "ru" && chosenLang != "ar")
        // For example, an account language of "de" is sent as "en".
        chosenLang = "en"
        val parameters = CleaningPricingParameters(chosenLang, serviceId, baseApplication.buildSystemInfo())

        val call = ApiUtils.getUserService(application).getCleaningPricingHtml(sessionToken,parameters)

        val trace = FirebasePerformance.getInstance().newTrace("cleaningPricingHtml")
        trace.putAttribute("source", source)
        // The trace starts just before enqueue, so it measures the network round trip up to the
        // callback.
        trace.start()

        call.enqueue(object:
            Callback<GenericDataResultInitial<CleaningPricingHtmlResult>> {
            override fun onFailure(
                call: Call<GenericDataResultInitial<CleaningPricingHtmlResult>>,
                error: Throwable
            ) {
                trace.putAttribute("eventually", "error")

                trace.stop()
                baseApplication.logError(error, parameters.toString(), "cleaningPricingHtml")

                val resource = NetworkResource.Failure<CleaningPricingHtmlResult>(error.localizedMessage)
                callback(resource)

            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<CleaningPricingHtmlResult>>,
                response: Response<GenericDataResultInitial<CleaningPricingHtmlResult>>
            ) {
                if (response.isSuccessful()) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()

                    // An HTTP success can still carry an error payload: a null result becomes a
                    // Failure with the server's error message, which itself may be null.
                    if (response.body()?.result == null) {
                        val resource =
                            NetworkResource.Failure<CleaningPricingHtmlResult>(response.body()?.error?.msg)
                        callback(resource)

                    } else {
                        val resource = NetworkResource.Success<CleaningPricingHtmlResult>(response.body()?.result)
                        callback(resource)

                    }



                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()

                    // For example, a 500 with message "Internal Server Error" gives "Error: 500
                    // Internal Server Error".
                    val resource = NetworkResource.Failure<CleaningPricingHtmlResult>("Error: " + response.code() + " " + response.message())
                    callback(resource)

                }
            }


        })

    }



    /**
     * Result wrapper for this repository; Success may hold null data, and Failure keeps its
     * message.
     */
    sealed class NetworkResource<T>{
        class Success<T>(val data: T?) : NetworkResource<T>()
        class Failure<T>(val message: String?) : NetworkResource<T>()
    }
}

/*
 * Loads product data from the backend for the product the application currently holds. Each
 * request method builds parameters from that application state, attaches the stored session token
 * and starts a named Firebase Performance trace tagged with the caller's source. It then enqueues
 * the Retrofit call, whose callback tags and stops the trace before passing a
 * GenericRepository.NetworkResource to the caller's lambda. The two methods differ in how they
 * unwrap and report responses.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.kotlin_models.helpers.GetCustomOptionsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetProductDescriptionParameters
import com.dradavo.instashop.models.kotlin_models.GetProductDescriptionResponse
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductRepository(application: Application) {
    /**
     * The cast assumes the application is a BaseApplication and throws otherwise.
     */
    private val baseApplication = application as BaseApplication

    /** The product with this id when it is the product the application currently holds, else null. */
    fun getProductById(productId: String?): CategoryDataProduct? =
        baseApplication.getCurrentProduct()?.takeIf { it.objectId == productId }

    /**
     * Reads the product id from the application's current product, so a product must be set before
     * this is called; the result arrives on the lambda.
     */
    fun getProductDescription(source: String, callback: (GenericRepository.NetworkResource<GetProductDescriptionResponse>) -> Unit) {
        val systemInfo = baseApplication.buildSystemInfo()
        val language = baseApplication.accountLanguage
        // The id is converted with toString() before it is placed in the request parameters.
        val productId = baseApplication.getCurrentProduct().objectId.toString()

        val parameters = GetProductDescriptionParameters(productId, language, systemInfo)
        val userEntity = LoginRepository(baseApplication).loadUserSessionToken()
        val sessionToken = userEntity?.remoteSessionToken
        val call = ApiUtils.getUserService(baseApplication).getProductDescription(sessionToken,parameters)

        val trace = FirebasePerformance.getInstance().newTrace("getProductDescription")
        trace.putAttribute("source", source)
        trace.start()

        call.enqueue(object: Callback<GenericDataResultInitial<GetProductDescriptionResponse>> {
            override fun onFailure(
                call: Call<GenericDataResultInitial<GetProductDescriptionResponse>>,
                t: Throwable
            ) {
                trace.putAttribute("eventually", "error")

                trace.stop()
                baseApplication.logError(t, parameters.toString(), "getProductDescription")

                val resource = GenericRepository.NetworkResource.Failure<GetProductDescriptionResponse>(t.localizedMessage)
                callback(resource)
            }

            override fun onResponse(
                call: Call<GenericDataResultInitial<GetProductDescriptionResponse>>,
                response: Response<GenericDataResultInitial<GetProductDescriptionResponse>>
            ) {
                if (response.isSuccessful()) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()


                    // A 2xx status alone is not enough: the wrapper's result must be non-null, or
                    // else the server's error message, possibly null, becomes a Failure.
                    if ( response.body()?.result == null ) {
                        val resource = GenericRepository.NetworkResource.Failure<GetProductDescriptionResponse>(response.body()?.error?.msg)
                        callback(resource)

                    }else {
                        val resource = GenericRepository.NetworkResource.Success<GetProductDescriptionResponse>(response.body()?.result)
                        callback(resource)
                    }

                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()

                    // Unlike the other failure paths here, this one uses FailureWithCode so the
                    // caller can branch on the HTTP status; a 404 gives "Error: 404 ..." with code
                    // 404.
                    val resource = GenericRepository.NetworkResource.FailureWithCode<GetProductDescriptionResponse>("Error: " + response.code() + " " + response.message(), response.code())
                    callback(resource)

                }
            }

        })
    }
    /**
     * Asks for the custom options of a given product and client. Unlike getProductDescription, the
     * response is the bare ProductCustomOptions, not a result/error wrapper.
     */
    fun getCustomOptionsForProduct(productId: String, clientId: String, source: String, callback: (GenericRepository.NetworkResource<ProductCustomOptions>) -> Unit) {
        val systemInfo = baseApplication.buildSystemInfo()
        val parameters = GetCustomOptionsParameters(productId, clientId, systemInfo)
        val userEntity = LoginRepository(baseApplication).loadUserSessionToken()
        val sessionToken = userEntity?.remoteSessionToken
        val call = ApiUtils.getUserService(baseApplication).getCustomOptions(sessionToken,parameters)

        val trace = FirebasePerformance.getInstance().newTrace("getCustomOptions")
        trace.putAttribute("source", source)
        trace.start()

        // The Crashlytics breadcrumb is written before enqueue, so it appears in any later crash
        // report together with the parameters.
        FirebaseCrashlytics.getInstance().log(" Calling function 'getCustomOptions' with parameters:" + parameters)


        call.enqueue(object: Callback<ProductCustomOptions> {
            override fun onFailure(call: Call<ProductCustomOptions>, t: Throwable) {
                trace.putAttribute("eventually", "error")

                trace.stop()
                baseApplication.logError(t, parameters.toString(), "getCustomOptions")

                val resource = GenericRepository.NetworkResource.Failure<ProductCustomOptions>(t.localizedMessage)
                callback(resource)
            }

            override fun onResponse(call: Call<ProductCustomOptions>, response: Response<ProductCustomOptions>) {
                if (response.isSuccessful()) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()

                    // No result or error check is made here, so any 2xx, even with a null body, is
                    // reported as Success.
                    val resource = GenericRepository.NetworkResource.Success<ProductCustomOptions>(response.body())
                    callback(resource)

                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()

                    // HTTP errors here use plain Failure, so the caller gets the message but no
                    // separate status code.
                    val resource = GenericRepository.NetworkResource.Failure<ProductCustomOptions>("Error: " + response.code() + " " + response.message())
                    callback(resource)

                }
            }

        })
    }

}

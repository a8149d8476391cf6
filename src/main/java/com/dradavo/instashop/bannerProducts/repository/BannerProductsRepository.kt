/*
 * Fetches the products targeted by the banner the user last clicked, for one client and page.
 * getBannerProducts builds the request parameters, attaches the stored session token, and enqueues
 * a Retrofit call while a Firebase performance trace times it. Each outcome stops the trace once,
 * tags it with how the call ended, and reports through the callback as a Success or Failure
 * NetworkResource.
 */
package com.dradavo.instashop.bannerProducts.repository

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetBannerProductsParameters
import com.dradavo.instashop.models.pojo_models.CategoryDataResult
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerProductsRepository(application: Application) {

    private val baseApplication: BaseApplication = application as BaseApplication

    fun getBannerProducts(
        clientId: String,
        limit: Int,
        page: Int,
        callback: (CategoriesRepository.NetworkResource<CategoryDataResult?>) -> Unit
    ) {
        // The banner id is read from the application when the call is made, so clickedBannerId
        // must already hold the clicked banner.
        val getBannerProductsParameters = GetBannerProductsParameters(
            page = page,
            limit = limit,
            android = true,
            ios = false,
            bannerId = baseApplication.clickedBannerId,
            clientId = clientId,
            showDisabledProducts = true,
            systemInfo = baseApplication.buildSystemInfo(),
            fetchCustomOptions = 1
        )
        // No saved session gives a null token, which is still passed to the call.
        val token = LoginRepository(baseApplication).loadUserSessionToken()?.sessionToken

        val call = ApiUtils.getUserService(baseApplication).getShopTargettedProducts(
            token,
            getBannerProductsParameters
        )
        val myTrace =
            FirebasePerformance.getInstance().newTrace("getShopTargettedProducts")
        myTrace.start()
        FirebaseCrashlytics.getInstance()
            .log("Calling function 'getShopTargettedProducts' with parameters:$getBannerProductsParameters")
        // Retrofit runs the request asynchronously, so getBannerProducts returns before the
        // callback is invoked.
        call.enqueue(object :
            Callback<GenericDataResultInitial<CategoryDataResult?>> {
            override fun onResponse(
                call: Call<GenericDataResultInitial<CategoryDataResult?>>,
                response: Response<GenericDataResultInitial<CategoryDataResult?>>
            ) {
                if (response.isSuccessful) {
                    myTrace.putAttribute("eventually", "isSuccessful")
                    myTrace.stop()
                    // A 2xx response with an empty body still counts as Success, carrying null
                    // data.
                    val result = response.body()
                    callback.invoke(CategoriesRepository.NetworkResource.Success(result?.result))
                } else {
                    myTrace.putAttribute("eventually", "isNotSuccessful")
                    myTrace.stop()
                    // Non-2xx responses become a Failure such as "Error: 404 Not Found".
                    callback.invoke(CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message()))
                }
            }

            override fun onFailure(
                call: Call<GenericDataResultInitial<CategoryDataResult?>>,
                t: Throwable
            ) {
                myTrace.putAttribute("eventually", "error")
                myTrace.stop()
                // Network or conversion errors are logged with the request parameters before the
                // Failure is sent, and its message may be null.
                baseApplication.logError(
                    t,
                    getBannerProductsParameters.toString(),
                    "getShopTargettedProducts"
                )
                callback.invoke(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
            }
        })
    }

}

/*
 * Asks the share-link endpoint for a product's link and returns an ApiResult. Success, Failure
 * with the HTTP code, or Error for network failures, which are also logged.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetProductDescriptionParameters
import com.dradavo.instashop.models.pojo_models.ShareLinkResponse
import com.dradavo.instashop.utils.ApiResult
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server for a link that shares a product.
 */
class ShareLinkRepository(application: Application) {
    private val baseApplication = application as BaseApplication

    fun getShareLink(productId: String?, callback: (ApiResult<ShareLinkResponse>) -> Unit) {
        // Uses the same parameter type as the description request: the product id, account
        // language and system info.
        val parameters = GetProductDescriptionParameters(productId, baseApplication.accountLanguage, baseApplication.buildSystemInfo())
        val sessionToken = LoginRepository(baseApplication).loadUserSessionToken()?.remoteSessionToken

        ApiUtils.getUserService(baseApplication).getShareLink(sessionToken, parameters).enqueue(object : Callback<ShareLinkResponse> {
            override fun onFailure(call: Call<ShareLinkResponse>, t: Throwable) {
                baseApplication.logError(t, parameters.toString(), "getShareLink")
                callback(ApiResult.Error(t.localizedMessage))
            }

            override fun onResponse(call: Call<ShareLinkResponse>, response: Response<ShareLinkResponse>) {
                // Any 2xx counts as success, even with no body, so the data passed on can be null.
                if (response.isSuccessful) {
                    callback(ApiResult.Success(response.body()))
                } else {
                    // HTTP errors keep their status code and are not logged.
                    callback(ApiResult.Failure(response.message(), response.code()))
                }
            }
        })
    }
}

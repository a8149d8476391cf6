/*
 * Requests a product's availability for the user's current location and forwards share-link
 * requests. getProductAvailability picks coordinates from BaseApplication and packs them with
 * business types, language and system info into a GetProductsAvailabilityHelper. It then starts a
 * trace and enqueues the call, and ProductAvailabilityCallback stops the trace and delivers the
 * result.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetProductsAvailabilityHelper
import com.dradavo.instashop.models.kotlin_models.helpers.ProductAvailabilityResult
import com.dradavo.instashop.models.pojo_models.ShareLinkResponse
import com.dradavo.instashop.utils.ApiResult
import com.dradavo.instashop.utils.ApiUtils
import org.json.JSONException
import org.json.JSONObject

class DeepLinksRepository(application: Application) {

    /**
     * Internal so ProductAvailabilityCallback can reach logError.
     */
    internal val app: BaseApplication = application as BaseApplication

    fun getProductAvailability(
        productId: String?,
        businessTypes: List<String>?,
        callback: (CategoriesRepository.NetworkResource<ProductAvailabilityResult>) -> Unit
    ) {

        // The selected location wins over the current delivery details' location
        val longitude: Double?
        val latitude: Double?
        if (app.selectedLocation != null) {
            longitude = app.selectedLocation?.longitude
            latitude = app.selectedLocation?.latitude
        } else {
            // When neither location is set, both values stay null and are sent as null.
            longitude = app.currentDeliveryDetails?.location?.longitude
            latitude = app.currentDeliveryDetails?.location?.latitude
        }

        val helper = GetProductsAvailabilityHelper(
            longitude = longitude,
            latitude = latitude,
            businessTypes = businessTypes ?: mutableListOf(),
            productId = productId,
            systemInfo = app.buildSystemInfo(),
            lang = app.displayLanguage
        )

        val jsonObject = JSONObject()
        try {
            jsonObject.put("productId", productId)
            jsonObject.put("fName", "getProductAvailabilityV2")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The session token is null when no session is stored, and it is passed on as is.
        val userEntry = LoginRepository(app).loadUserSessionToken()
        val sessionToken = userEntry?.remoteSessionToken

        val method =
            ApiUtils.getUserService(app).getProductAvailabilityV2(
                sessionToken,
                helper
            )
        // The trace source is fixed to getDeepLinkData whatever the caller. The trace starts only
        // after the call is built, so building time is not measured.
        val trace = FirebasePerformance.getInstance().newTrace("getProductAvailabilityV2")
        trace.putAttribute("source", "getDeepLinkData")
        trace.start()

        // log line to Crashlytics
        FirebaseCrashlytics.getInstance().log(" Calling function 'getProductAvailabilityV2' with parameters:$helper")


        // Asynchronous: this method returns at once, and callback fires later from Retrofit.
        method.enqueue(ProductAvailabilityCallback(trace, this, callback))
    }

    /**
     * Asks the server for the share link of a product; the link does not depend on the shop.
     */
    fun getShareLink(productId: String?, clientId: String?, callback: (ApiResult<ShareLinkResponse>) -> Unit) {
        ShareLinkRepository(app).getShareLink(productId, callback)
    }
}

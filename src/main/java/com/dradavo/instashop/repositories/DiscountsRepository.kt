/*
 * Wraps the backend's coupon and instapoints endpoints. Each public method reads the session token
 * and user through LoginRepository and builds a parameter object carrying the application's system
 * info. It then enqueues a Retrofit call and reports the result to the caller's callback as a
 * NetworkResource Success or Failure. Every call is timed by a Firebase Performance trace, which
 * stops with an "eventually" attribute of isSuccessful, isNotSuccessful or error. Every onFailure
 * passes the error and its parameters to application.logError. Coupon validation also reads the
 * coupon and substitution selections kept on BaseApplication and serializes them through
 * buildUsedInstapoints.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.AddCouponResponse
import com.dradavo.instashop.models.kotlin_models.GetTotalInstapointsResponse
import com.dradavo.instashop.models.kotlin_models.GetUserInstapointsAndCouponsResponse
import com.dradavo.instashop.models.kotlin_models.InstapointsFromPhoneResponse
import com.dradavo.instashop.models.kotlin_models.Item
import com.dradavo.instashop.models.kotlin_models.ValidateCouponResult
import com.dradavo.instashop.models.kotlin_models.helpers.AddCouponParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetInstaPointsAndCouponsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetInstapointsFromPhoneParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetTotalInstapointsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.UsedInstapoints
import com.dradavo.instashop.models.kotlin_models.helpers.ValidateCouponParameters
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.utils.AdjustEventObject
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.KotlinUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds only the Application it was built with. Every method casts it to BaseApplication, so if it
 * was built with any other Application class, each call throws ClassCastException at that cast.
 */
class DiscountsRepository(val application: Application) {

    /**
     * Serializes the user's current selections into the usedInstapoints payload for coupon
     * validation. Coupons come from priceMap, with their type labels in stringMap. Instapoint
     * substitutions come from substitutionPriceMap, with their labels in substitutionStringMap.
     * Both halves use the same wrapper shape keyed by the map key. Only validateCoupon calls this,
     * and only when selectedInstapoints is positive.
     */
    private fun buildUsedInstapoints(client: Client, application: BaseApplication): UsedInstapoints {
        val usedInstapoints = UsedInstapoints()
        val selectedCouponsMap = application.priceMap
        val selectedCouponsStringMap = application.stringMap
        val coupons = JsonObject()

        // Each entry becomes {type, value, points}. For key c1 with 50 points and a country
        // multiplier of 2, the wrapper gets its type from stringMap, a value of 100 and 50 points.
        // A key missing from stringMap gives a null type, which Gson stores as JSON null.
        for (key in selectedCouponsMap.keys) {
            val couponWrapper = JsonObject()
            couponWrapper.addProperty("type", selectedCouponsStringMap[key])
            // The !! throws if the map holds a null value for a key. That happens before
            // validateCoupon enqueues anything, so no request is sent.
            couponWrapper.addProperty("value", selectedCouponsMap[key]!! * client.country.instapointsMultiplier)
            couponWrapper.addProperty("points", selectedCouponsMap[key])
            coupons.add(key, couponWrapper)
        }

        // Substitution entries are built the same way into a separate object. A key present in
        // both the coupon and substitution maps therefore appears once in each half.
        val usedInstapointsMap = application.substitutionPriceMap
        val usedInstapointsStringMap = application.substitutionStringMap
        val instapoints = JsonObject()

        for (key in usedInstapointsMap.keys) {
            val instapointWrapper = JsonObject()
            instapointWrapper.addProperty("type", usedInstapointsStringMap[key])
            instapointWrapper.addProperty("value", usedInstapointsMap[key]!! * client.country.instapointsMultiplier)
            instapointWrapper.addProperty("points", usedInstapointsMap[key])
            instapoints.add(key, instapointWrapper)
        }

        usedInstapoints.coupons = coupons
        usedInstapoints.instapoints = instapoints
        usedInstapoints.sumInstapoints = application.selectedInstapoints
        // The sum is scaled by the same multiplier as each entry. If the per-entry values should
        // add up to sumValue, selectedInstapoints must equal the sum of the points in both maps.
        usedInstapoints.sumValue = application.selectedInstapoints * client.country.instapointsMultiplier
        return usedInstapoints
    }

    /**
     * Redeems a coupon code for the logged-in user. isManual is used only for the Adjust voucher
     * event on an HTTP error status. The callback receives Success with the raw body, or Failure
     * with either the exception's message or an "Error: code message" string.
     */
    fun addCoupon(couponCode: String?,
                  isManual: Boolean?,
                  callback: (CategoriesRepository.NetworkResource<AddCouponResponse>) -> Unit) {

        val application = application as BaseApplication
        // The token and user id come from separate LoginRepository instances and may each be null.
        // They are sent as they are, with no local check.
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        // The trace starts before the parameters are built, so its duration covers loading the
        // user and system info as well as the network round trip.
        val addCouponTrace = FirebasePerformance.getInstance().newTrace("addCoupon")
        addCouponTrace.start()
        val userId = LoginRepository(application).loadUser()?.objectId
        val systemInfo = application.buildSystemInfo()
        val addCouponParameters = AddCouponParameters(userId, couponCode, systemInfo)
        ApiUtils.getUserService(this.application)
                .addCoupon(sessionToken, addCouponParameters)
                .enqueue(object : Callback<AddCouponResponse> {
                    // Retrofit calls onFailure when no usable HTTP response was obtained. This
                    // path logs the voucher-failed event to Appboy and the error with its
                    // parameters via logError, but sends no Adjust event.
                    override fun onFailure(call: Call<AddCouponResponse>, error: Throwable) {
                        addCouponTrace.putAttribute("eventually", "error")
                        addCouponTrace.stop()
                        val addCouponProperties = AppboyProperties()
                        addCouponProperties.addProperty("voucher_code", couponCode)
                        Appboy.getInstance(this@DiscountsRepository.application)
                                .logCustomEvent("app_voucher_failed", addCouponProperties)
                        application.logError(error, addCouponParameters.toString(), "addCoupon")
                        // localizedMessage can be null, so the Failure may carry no text.
                        callback(CategoriesRepository.NetworkResource.Failure(error.localizedMessage))
                    }

                    override fun onResponse(call: Call<AddCouponResponse>, response: Response<AddCouponResponse>) {
                        if (response.isSuccessful) {
                            addCouponTrace.putAttribute("eventually", "isSuccessful")
                            addCouponTrace.stop()
                            // response.body() can be null even on a successful status, for example
                            // when the body is empty, and it is passed on unchecked.
                            callback(CategoriesRepository.NetworkResource.Success(response.body()))
                        } else {
                            // An HTTP error status logs the same Appboy event as a transport
                            // failure. It also reports the status code and message to Adjust, but
                            // does not call logError.
                            val addCouponProperties = AppboyProperties()
                            addCouponProperties.addProperty("voucher_code", couponCode)
                            Appboy.getInstance(this@DiscountsRepository.application)
                                    .logCustomEvent("app_voucher_failed", addCouponProperties)
                            addCouponTrace.putAttribute("eventually", "isNotSuccessful")
                            addCouponTrace.stop()
                            // The Adjust detail is "code: message " with a trailing space, for
                            // example "404: Not Found ".
                            AdjustEventObject.trackVoucherEvent(couponCode, isManual, "${response.code()}: ${response.message()} ")
                            // For example, a 500 response with the message "Internal Server Error"
                            // yields "Error: 500 Internal Server Error".
                            val message = "Error: ${response.code()} ${response.message()}"
                            callback(CategoriesRepository.NetworkResource.Failure(message))
                        }
                    }
                })
    }

    /**
     * Fetches the instapoints tied to the phone number saved in the user's preferences JSON.
     * traceSource is recorded as the trace's source attribute, so different callers can be told
     * apart. A missing preferences object or phoneNumber field leaves the number null, and the
     * request is still sent.
     */
    fun getInstapointsFromPhone(traceSource: String,
                                callback: (CategoriesRepository.NetworkResource<InstapointsFromPhoneResponse>) -> Unit) {
        val application = application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val preferences = LoginRepository(application).getUserPreferences()
        val phoneNumber = preferences?.asJsonObject?.get("phoneNumber")?.asString
        val systemInfo = application.buildSystemInfo()
        val instapointsFromPhoneParameters = GetInstapointsFromPhoneParameters(phoneNumber, systemInfo)
        // The call object is created before the trace starts, so the trace times only the enqueued
        // request and its callback.
        val phoneInstapointsRequest = ApiUtils.getUserService(this.application)
                .getInstapointsFromPhone(sessionToken, instapointsFromPhoneParameters)
        val phoneInstapointsTrace = FirebasePerformance.getInstance().newTrace("getInstapointsFromPhone")
        phoneInstapointsTrace.putAttribute("source", traceSource)
        phoneInstapointsTrace.start()
        phoneInstapointsRequest.enqueue(object : Callback<InstapointsFromPhoneResponse> {
            override fun onResponse(call: Call<InstapointsFromPhoneResponse>, response: Response<InstapointsFromPhoneResponse>) {
                if (response.isSuccessful) {
                    phoneInstapointsTrace.putAttribute("eventually", "isSuccessful")
                    phoneInstapointsTrace.stop()
                    callback(CategoriesRepository.NetworkResource.Success(response.body()))
                } else {
                    phoneInstapointsTrace.putAttribute("eventually", "isNotSuccessful")
                    phoneInstapointsTrace.stop()
                    val message = "Error: ${response.code()} ${response.message()}"
                    callback(CategoriesRepository.NetworkResource.Failure(message))
                }
            }

            override fun onFailure(call: Call<InstapointsFromPhoneResponse>, error: Throwable) {
                phoneInstapointsTrace.putAttribute("eventually", "error")
                phoneInstapointsTrace.stop()
                application.logError(error, instapointsFromPhoneParameters.toString(), "getInstapointsFromPhone")
                callback(CategoriesRepository.NetworkResource.Failure(error.localizedMessage))
            }
        })
    }

    /**
     * Requests the logged-in user's instapoint total, identified by the stored user's objectId as
     * clientId. The outcome handling matches the other calls. HTTP errors become "Error: code
     * message", and exceptions become their localized message after being passed to logError.
     */
    fun getTotalInstapoints(callback: (CategoriesRepository.NetworkResource<GetTotalInstapointsResponse>) -> Unit) {
        val application = application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val instapointsAndCouponsTrace = FirebasePerformance.getInstance().newTrace("getTotalInstapoints")
        instapointsAndCouponsTrace.start()
        val clientId = LoginRepository(application).loadUser()?.objectId
        val systemInfo = application.buildSystemInfo()
        val getTotalInstapointsParameters = GetTotalInstapointsParameters(clientId, systemInfo)
        ApiUtils.getUserService(this.application)
                .getTotalInstapoints(sessionToken, getTotalInstapointsParameters)
                .enqueue(object : Callback<GetTotalInstapointsResponse> {
                    override fun onResponse(call: Call<GetTotalInstapointsResponse>, response: Response<GetTotalInstapointsResponse>) {
                        if (response.isSuccessful) {
                            instapointsAndCouponsTrace.putAttribute("eventually", "isSuccessful")
                            instapointsAndCouponsTrace.stop()
                            callback(CategoriesRepository.NetworkResource.Success(response.body()))
                        } else {
                            instapointsAndCouponsTrace.putAttribute("eventually", "isNotSuccessful")
                            instapointsAndCouponsTrace.stop()
                            val message = "Error: ${response.code()} ${response.message()}"
                            callback(CategoriesRepository.NetworkResource.Failure(message))
                        }
                    }

                    override fun onFailure(call: Call<GetTotalInstapointsResponse>, error: Throwable) {
                        instapointsAndCouponsTrace.putAttribute("eventually", "error")
                        instapointsAndCouponsTrace.stop()
                        application.logError(error, getTotalInstapointsParameters.toString(), "getTotalInstapoints")
                        callback(CategoriesRepository.NetworkResource.Failure(error.localizedMessage))
                    }
                })
    }

    /**
     * Loads the user's instapoints and coupons. The country code is chosen in a fixed priority
     * order. withCountryCodeFromClient then replaces both the client id and the country code with
     * the given client's values.
     */
    fun getUserInstapointsAndCoupons(client: Client?,
                                     withCountryCodeFromClient: Boolean,
                                     callback: (CategoriesRepository.NetworkResource<GetUserInstapointsAndCouponsResponse>) -> Unit) {

        val application = application as BaseApplication
        val loginRepository = LoginRepository(application)
        val sessionToken = loginRepository.loadUserSessionToken()?.remoteSessionToken
        // Client id and country code start as null and are filled in below. Without
        // withCountryCodeFromClient, the client id is sent as null.
        val getInstapointsAndCouponsParameters = GetInstaPointsAndCouponsParameters(null, null, application.buildSystemInfo())

        // The priority is the country code in stored generic data, then lastKnownCountry if it is
        // non-empty, then the countryCode field of the location JSON. For example, with no stored
        // generic data and lastKnownCountry "AE", "AE" is sent.
        if (loginRepository.loadGenericData()?.countryCode != null) {
            getInstapointsAndCouponsParameters.countryCode = loginRepository.loadGenericData()?.countryCode
        } else if (application.lastKnownCountry != null && application.lastKnownCountry.isNotEmpty()) {
            getInstapointsAndCouponsParameters.countryCode = application.lastKnownCountry
        } else {
            getInstapointsAndCouponsParameters.countryCode = KotlinUtils.getLocationJson(application)["countryCode"].asString
        }

        // This override replaces the choice above entirely. With a null client, or a client
        // without a country, both fields are sent as null.
        if (withCountryCodeFromClient) {
            getInstapointsAndCouponsParameters.clientId = client?.objectId
            getInstapointsAndCouponsParameters.countryCode = client?.country?.countryCode
        }

        val instapointsAndCouponsRequest = ApiUtils.getUserService(this.application)
                .getUserInstapointsAndCoupons(sessionToken, getInstapointsAndCouponsParameters)
        val instapointsAndCouponsTrace = FirebasePerformance.getInstance().newTrace("getUserInstapointsAndCoupons")
        instapointsAndCouponsTrace.start()
        instapointsAndCouponsRequest.enqueue(object : Callback<GetUserInstapointsAndCouponsResponse> {
            override fun onResponse(call: Call<GetUserInstapointsAndCouponsResponse>, response: Response<GetUserInstapointsAndCouponsResponse>) {

                if (response.isSuccessful) {
                    instapointsAndCouponsTrace.putAttribute("eventually", "isSuccessful")
                    instapointsAndCouponsTrace.stop()
                    callback(CategoriesRepository.NetworkResource.Success(response.body()))
                } else {
                    instapointsAndCouponsTrace.putAttribute("eventually", "isNotSuccessful")
                    instapointsAndCouponsTrace.stop()
                    val message = "Error: ${response.code()} ${response.message()}"
                    callback(CategoriesRepository.NetworkResource.Failure(message))
                }
            }

            override fun onFailure(call: Call<GetUserInstapointsAndCouponsResponse>, error: Throwable) {
                instapointsAndCouponsTrace.putAttribute("eventually", "error")
                instapointsAndCouponsTrace.stop()
                application.logError(error, getInstapointsAndCouponsParameters.toString(), "getUserInstapointsAndCoupons")
                callback(CategoriesRepository.NetworkResource.Failure(error.localizedMessage))
            }
        })
    }

    /**
     * Asks the server whether a coupon item can be applied to the basket of the given shop. The
     * shop's objectId serves as the clientId and as the key for looking up basket ids. The item's
     * objectId and type identify the coupon.
     */
    fun validateCoupon(shop: Client,
                       currentItem: Item,
                       callback: (CategoriesRepository.NetworkResource<ValidateCouponResult>) -> Unit) {
        val application = application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val systemInfo = application.buildSystemInfo()
        val displayLanguage = application.displayLanguage
        val clientId = shop.objectId
        val couponId = currentItem.objectId
        val couponType = currentItem.type
        val basketIds = application.getBasketIds(shop.objectId)
        val validateCouponParameters = ValidateCouponParameters(clientId, displayLanguage, couponId, couponType, basketIds, systemInfo)

        // usedInstapoints is attached only when some instapoints are selected. At zero or below,
        // the field stays as the ValidateCouponParameters constructor left it.
        if (application.selectedInstapoints > 0)
            validateCouponParameters.usedInstapoints = buildUsedInstapoints(shop, application)

        val validateCouponRequest = ApiUtils.getUserService(this.application).validateCoupon(sessionToken, validateCouponParameters)
        // The trace name couponsValidation is also the tag passed to logError when the call fails.
        val validateCouponTrace = FirebasePerformance.getInstance().newTrace("couponsValidation")
        validateCouponTrace.start()
        validateCouponRequest.enqueue(object : Callback<GenericDataResultInitial<ValidateCouponResult>> {

            override fun onResponse(call: Call<GenericDataResultInitial<ValidateCouponResult>>, response: Response<GenericDataResultInitial<ValidateCouponResult>>) {
                if (response.isSuccessful) {
                    validateCouponTrace.putAttribute("eventually", "isSuccessful")
                    validateCouponTrace.stop()

                    // The body wraps the result in GenericDataResultInitial. A successful status
                    // with a missing body or null result is still reported as a Failure, carrying
                    // the server's error msg, which may itself be null.
                    if (response.body()?.result == null) {
                        callback(CategoriesRepository.NetworkResource.Failure(response.body()?.error?.msg))
                    } else {
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    }
                } else {
                    validateCouponTrace.putAttribute("eventually", "isNotSuccessful")
                    validateCouponTrace.stop()
                    val message = "Error: ${response.code()} ${response.message()}"
                    callback(CategoriesRepository.NetworkResource.Failure(message))
                }
            }

            // As in the other calls, the trace is stopped before the callback runs, so the
            // callback's own work is never counted in the trace.
            override fun onFailure(call: Call<GenericDataResultInitial<ValidateCouponResult>>, error: Throwable) {
                validateCouponTrace.putAttribute("eventually", "error")
                validateCouponTrace.stop()
                application.logError(error, validateCouponParameters.toString(), "couponsValidation")
                callback(CategoriesRepository.NetworkResource.Failure(error.localizedMessage))
            }
        })
    }
}

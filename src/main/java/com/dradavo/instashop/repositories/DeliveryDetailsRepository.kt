/*
 * Wraps the user service's delivery-address endpoints in callback style and keeps the fetched
 * address list in the application object. Each network method reads the stored session token,
 * starts a named Firebase Performance trace tagged with the caller's source, and enqueues the
 * Retrofit call. Whichever of the three outcomes arrives, it tags the trace with an "eventually"
 * result, stops it and passes exactly one NetworkResource Success or Failure to the callback.
 * Transport failures also go to the application's error logger along with the request parameters.
 * The list methods only read and write state held by BaseApplication.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.GetAddressesForVerticalLinkParameters
import com.dradavo.instashop.models.pojo_models.DDResponseResult
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitialWithErrorObject
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every method casts the held Application to BaseApplication, so the repository must be built with
 * that subclass or each call throws ClassCastException.
 */
class DeliveryDetailsRepository(private val application: Application) {

    /**
     * Looks up addresses for a business type near the selected location. When shouldNotBeEmpty is
     * true, a null or empty result becomes a Failure instead of a Success carrying an empty list.
     */
    fun getAddressesForBusinessType(businessType: String, source: String, shouldNotBeEmpty: Boolean, callback: (CategoriesRepository.NetworkResource<List<DeliveryDetails>>) -> Unit) {
        val userRepository = LoginRepository(application as BaseApplication)
        // The token is null when no session is stored, and the request is still sent with it.
        val sessionToken = userRepository.loadUserSessionToken()?.remoteSessionToken

        val myTrace = FirebasePerformance.getInstance().newTrace("getAddressesForVerticalLink")
        myTrace.putAttribute("source", source)
        myTrace.start()

        // May be null, in which case the parameters carry a null object id.
        val deliveryDetails = (application as BaseApplication).getCurrentDeliveryDetails()

        val parameters = GetAddressesForVerticalLinkParameters(
            businessType,
            application.getSelectedLocation().getLatitude(),
            application.getSelectedLocation().getLongitude(),
            deliveryDetails?.getObjectId(),
            application.buildSystemInfo()
        )

        ApiUtils.getUserService(application).getAddressesForVerticalLink(sessionToken, parameters)
            .enqueue(object : Callback<GenericDataResultInitialWithErrorObject<List<DeliveryDetails>>> {
                override fun onResponse(call: Call<GenericDataResultInitialWithErrorObject<List<DeliveryDetails>>>, response: Response<GenericDataResultInitialWithErrorObject<List<DeliveryDetails>>>) {
                    if (response.isSuccessful) {
                        myTrace.putAttribute("eventually", "isSuccessful")
                        // Each outcome tags the trace before stopping it, so the recorded trace
                        // carries its result.
                        myTrace.stop()
                        val results = response.body()?.result
                        // A null or empty list becomes a Failure whose text prefers the server's
                        // error title and text, each falling back separately to a translated
                        // string; for example, a body with error text "No address" and no title
                        // yields the translation of "oops" followed by ": No address".
                        if (shouldNotBeEmpty && (results == null || results.isEmpty())) {
                            val errorTitle = response.body()?.error?.title ?: (application as BaseApplication).translate("oops")
                            val errorText = response.body()?.error?.text ?: (application as BaseApplication).translate("error")
                            callback(CategoriesRepository.NetworkResource.Failure("$errorTitle: $errorText"))
                        } else {
                            callback(CategoriesRepository.NetworkResource.Success(results))
                        }
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()
                        // Default text built from the HTTP status, e.g. a 404 with message "Not
                        // Found" gives "Error: 404 Not Found"; it is replaced only if the error
                        // body yields a title or text.
                        var genericError: String = "Error: ${response.code()} ${response.message()}"
                        // The error body is parsed with Gson into the raw wrapper type without its
                        // type argument, since only its error object is read here.
                        response.errorBody()?.string()?.let { errorJson ->
                            try {
                                Gson().fromJson(errorJson, GenericDataResultInitialWithErrorObject::class.java)
                                    ?.error?.let { errorResponse ->
                                        val messages = mutableListOf<String>()
                                        errorResponse.title?.let { messages.add(it) }
                                        errorResponse.text?.let { messages.add(it) }
                                        if (messages.size > 0) {
                                            // Title and text are joined with a colon, e.g.
                                            // "Invalid: Area not covered"; if only one is present
                                            // it stands alone, and if neither is, the status text
                                            // stays.
                                            genericError = messages.joinToString(": ")
                                        }
                                    }
                            } catch (e: Exception) {
                                // An unparseable error body keeps the generic message.
                            }
                        }
                        // Reached whether or not parsing succeeded, so this path always sends
                        // exactly one Failure.
                        callback(CategoriesRepository.NetworkResource.Failure(genericError))
                    }
                }

                override fun onFailure(call: Call<GenericDataResultInitialWithErrorObject<List<DeliveryDetails>>>, t: Throwable) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()
                    (application as BaseApplication).logError(t, parameters.toString(), "getAddressesForVerticalLink")
                    // The throwable's message may be null, so the Failure can carry no text.
                    callback(CategoriesRepository.NetworkResource.Failure(t.message))
                }
            })
    }

    /**
     * Posts the caller-built FetchDDHelper and passes back the whole response body. Unlike the
     * address lookup, a non-success reply yields only the HTTP status message, and the error body
     * is not read.
     */
    fun getDeliveryDetails(source: String, ddHelper: FetchDDHelper, callback: (CategoriesRepository.NetworkResource<DeliveryDetailsDataResult>) -> Unit) {
        val userRepository = LoginRepository(application as BaseApplication)
        val sessionToken = userRepository.loadUserSessionToken()?.remoteSessionToken

        val myTrace = FirebasePerformance.getInstance().newTrace("fetchDeliveryDetails")
        myTrace.putAttribute("source", source)
        myTrace.start()

        ApiUtils.getUserService(application).fetchDeliveryDetails(sessionToken, ddHelper)
            .enqueue(object : Callback<DeliveryDetailsDataResult> {
                override fun onResponse(call: Call<DeliveryDetailsDataResult>, response: Response<DeliveryDetailsDataResult>) {
                    if (response.isSuccessful) {
                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()
                        // The body may be null even on success and is passed on as it is.
                        callback(CategoriesRepository.NetworkResource.Success(response.body()))
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure(response.message()))
                    }
                }

                override fun onFailure(call: Call<DeliveryDetailsDataResult>, t: Throwable) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()
                    (application as BaseApplication).logError(t, ddHelper.toString(), "fetchDeliveryDetails")
                    callback(CategoriesRepository.NetworkResource.Failure(t.message))
                }
            })
    }

    /**
     * Empties the address list the application keeps, before a freshly fetched list is stored.
     */
    fun clearCache() {
        (application as BaseApplication).setDeliveryDetailsList(emptyList())
    }

    /**
     * Stores fetched addresses as the application's address list; a null list stores none.
     */
    fun setDeliveryDetails(deliveryDetails: List<DeliveryDetails>?) {
        (application as BaseApplication).setDeliveryDetailsList(deliveryDetails ?: emptyList())
    }

    /**
     * The address list the application keeps; null when none was ever loaded.
     */
    fun getAddresses(): List<DeliveryDetails>? {
        return (application as BaseApplication).getAddressesListForPopUp()
    }

    /**
     * Forwards the chosen id, null included, to the application.
     */
    fun setSelectedAddressId(addressId: String?) {
        (application as BaseApplication).setSelectedAddressId(addressId)
    }

    /**
     * Creates or changes an address through createModifyDeliveryDetails and returns the result
     * unwrapped from the generic envelope. Failures are reported as in getDeliveryDetails.
     */
    fun updateDeliveryDetails(source: String, deliveryDetailsParameters: DeliveryDetailsParameters, callback: (CategoriesRepository.NetworkResource<DDResponseResult>) -> Unit) {
        val userRepository = LoginRepository(application as BaseApplication)
        val sessionToken = userRepository.loadUserSessionToken()?.remoteSessionToken

        val myTrace = FirebasePerformance.getInstance().newTrace("createModifyDeliveryDetails")
        myTrace.putAttribute("source", source)
        myTrace.start()

        ApiUtils.getUserService(application).createModifyDeliveryDetails(sessionToken, deliveryDetailsParameters)
            .enqueue(object : Callback<GenericDataResultInitial<DDResponseResult>> {
                override fun onResponse(call: Call<GenericDataResultInitial<DDResponseResult>>, response: Response<GenericDataResultInitial<DDResponseResult>>) {
                    if (response.isSuccessful) {
                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()
                        callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()
                        callback(CategoriesRepository.NetworkResource.Failure(response.message()))
                    }
                }

                override fun onFailure(call: Call<GenericDataResultInitial<DDResponseResult>>, t: Throwable) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()
                    (application as BaseApplication).logError(t, deliveryDetailsParameters.toString(), "createModifyDeliveryDetails")
                    callback(CategoriesRepository.NetworkResource.Failure(t.message))
                }
            })
    }

    companion object {
        var cachedId: Long? = null
    }
}

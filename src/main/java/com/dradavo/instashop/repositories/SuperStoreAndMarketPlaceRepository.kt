/*
 * Loads client data from the server: a client's status at a delivery point, clients matching a tag
 * or search query, paged client lists, and super store data. Each public method reads the session
 * token through LoginRepository and starts a Firebase Performance trace tagged with the caller's
 * source. It then builds a parameter object that includes buildSystemInfo and enqueues a Retrofit
 * call. On completion it sets the trace's eventually attribute, stops the trace and passes a
 * CategoriesRepository.NetworkResource to the caller. getClientsBasedOnTag and searchClients
 * return their Call for cancellation. The tag, search and status calls ignore failures of
 * cancelled calls.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.kotlin_models.helpers.FastClientsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientStatusParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsBasedOnTagParameters
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.SearchClientsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SuperStoreParameters
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ClientStatus
import com.dradavo.instashop.models.pojo_models.FastClientResults
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.GetCategorySubcategoriesError
import com.dradavo.instashop.models.pojo_models.GetClientStatusResponse
import com.dradavo.instashop.models.pojo_models.SearchClientsResultItem
import com.dradavo.instashop.models.pojo_models.SuperStoreResult
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import com.dradavo.instashop.utils.ApiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SuperStoreAndMarketPlaceRepository(private var application: Application) {
    /**
     * These are companion vars, so each list is shared by all instances and outlives any single
     * repository.
     */
    companion object {
        var firstClients: List<Client>? = null
        var secondClients: List<Client>? = null
        var thirdClients: List<Client>? = null
        var fourthClients: List<Client>? = null
        var fifthClients: List<Client>? = null
    }

    /**
     * Resolves the coordinates to check the client against, then asks the server for the client's
     * status there.
     */
    fun getClientStatus(source: String, client: Client, chosenItem: FlowerOrderModel?, callback: (NetworkResource<ClientStatus>) -> Unit) {
        val baseApplication = application as BaseApplication
        // The token is null when no session is stored, and it is then sent as null; the same holds
        // in every public method below.
        val userSessionToken: String? = LoginRepository(baseApplication)?.loadUserSessionToken()?.remoteSessionToken

        // Placeholders only: each branch of the when below assigns both values.
        var latitude = 0.0
        var longitude = 0.0

        val trace = FirebasePerformance.getInstance().newTrace("client_status")
        trace.putAttribute("source", source)
        trace.start()

        // Coordinate precedence, first match wins: a deliveryNote other than the empty string uses
        // defaultDetails; next, a flower-shop client with a chosen item whose delivery details
        // have a location uses that location; next, a flower-shop client whose chosen item has its
        // own location uses that; then the app's selected location; and finally the current
        // delivery details. Example: a non-flower client, with deliveryNote equal to "" and
        // selectedLocation set, is checked at the selected location.
        when {
            baseApplication.deliveryNote != "" -> {
                longitude = baseApplication.defaultDetails.location.longitude
                latitude = baseApplication.defaultDetails.location.latitude
            }
            client.isFlowerShop
                    && chosenItem != null
                    && chosenItem.deliveryDetails != null
                    && chosenItem.deliveryDetails?.location != null -> {
                // The guards above have checked that this location is non-null before these !!
                // reads.
                longitude = chosenItem.deliveryDetails?.location?.longitude!!
                latitude = chosenItem.deliveryDetails?.location?.latitude!!
            }
            else -> {
                // This is the chosen item's own location, separate from its delivery details'
                // location checked above.
                val location = chosenItem?.location
                val selectedLocation = baseApplication.selectedLocation
                when {
                    client.isFlowerShop && chosenItem != null && location != null -> {
                        longitude = location.longitude
                        latitude = location.latitude
                    }
                    selectedLocation != null -> {
                        longitude = selectedLocation.longitude
                        latitude = selectedLocation.latitude
                    }
                    else -> {
                        longitude = baseApplication.currentDeliveryDetails.location.longitude
                        latitude = baseApplication.currentDeliveryDetails.location.latitude
                    }
                }
            }
        }

        // Latitude is passed before longitude here, the reverse of the assignment order above.
        val coordinates = GetClientStatusParameters(latitude, longitude, baseApplication.buildSystemInfo(),
                client.objectId,
                baseApplication.displayLanguage,
                true)
        val getClientStatusCall = ApiUtils.getUserService(application).getClientStatus(userSessionToken, coordinates)

        // A Crashlytics log line with the parameters, written before the request is enqueued.
        FirebaseCrashlytics.getInstance().log("Calling function 'client_status' with parameters:${coordinates}")
        getClientStatusCall.enqueue(object : Callback<GetClientStatusResponse> {
            override fun onFailure(call: Call<GetClientStatusResponse>, error: Throwable) {
                // A cancelled call reports nothing to callback.
                if (!call.isCanceled) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logError(error, coordinates.toString(), "client_status")
                    // Callers get a translated connection-error text, not the exception's message;
                    // the exception itself goes to logError with the parameters.
                    callback(NetworkResource.Failure(baseApplication.translate("internet_connection_error")))
                }
            }

            override fun onResponse(call: Call<GetClientStatusResponse>, response: Response<GetClientStatusResponse>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    // A 2xx reply without a body or result still arrives as Success with null
                    // data.
                    val result = response.body()?.result
                    callback(NetworkResource.Success(result))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    // The default text looks like "Error: 400 Bad Request". It is replaced by the
                    // message of the first error entry when the body parses, and parse errors are
                    // swallowed so the default stays.
                    var errorMessage = "Error: ${response.code()} ${response.message()}"
                    // string() consumes the error body; a null errorBody skips parsing altogether.
                    response.errorBody()?.string()?.let {
                        try {
                            val errorBody = Gson().fromJson(it, GetClientStatusResponse::class.java)
                            errorBody?.error?.getOrNull(0)?.message?.let {
                                errorMessage = it
                            }
                        } catch (e: Exception) {
                        }
                    }
                    callback(NetworkResource.Failure(errorMessage))
                }
            }
        })
    }

    /**
     * Looks up clients by tag near the given coordinates. The returned Call is already enqueued
     * and is handed back so the caller can cancel it, in which case no callback fires.
     */
    fun getClientsBasedOnTag(tag: String, types: List<String>?, latitude: Double, longitude: Double, source: String, callback: (NetworkResource<List<SearchClientsResultItem>>) -> Unit): Call<GenericDataResultInitial<List<SearchClientsResultItem>>> {
        val baseApplication = application as BaseApplication
        val userSessionToken: String? = LoginRepository(baseApplication)?.loadUserSessionToken()?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("getClientsBasedOnTag")
        trace.putAttribute("source", source)
        trace.start()

        val coordinates = GetClientsBasedOnTagParameters.Coordinates(latitude, longitude)
        // The app's orderItemIds are sent along with the tag, the type filter and the coordinates.
        val parameters = GetClientsBasedOnTagParameters(tag, types, coordinates, baseApplication.orderItemIds, baseApplication.buildSystemInfo())
        // step2 is both enqueued here and returned to the caller.
        val step2 = ApiUtils.getUserService(application).getClientsBasedOnTag(userSessionToken, parameters)
        step2.enqueue(object : Callback<GenericDataResultInitial<List<SearchClientsResultItem>>> {
            override fun onFailure(call: Call<GenericDataResultInitial<List<SearchClientsResultItem>>>, error: Throwable) {
                // Skipping cancelled calls means that a cancel through the returned Call leaves
                // the trace running and gives the caller no error message.
                if (!call.isCanceled) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logError(error, parameters.toString(), "getClientsBasedOnTag")
                    callback(NetworkResource.Failure(baseApplication.translate("internet_connection_error")))
                }
            }

            override fun onResponse(call: Call<GenericDataResultInitial<List<SearchClientsResultItem>>>, response: Response<GenericDataResultInitial<List<SearchClientsResultItem>>>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    val result = response.body()?.result
                    callback(NetworkResource.Success(result))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    var errorMessage = "Error: ${response.code()} ${response.message()}"
                    response.errorBody()?.string()?.let {
                        try {
                            // Error bodies here are read as GetCategorySubcategoriesError, and its
                            // errorMessage replaces the default status text.
                            val errorBody = Gson().fromJson(it, GetCategorySubcategoriesError::class.java)
                            errorBody?.errorMessage?.let {
                                errorMessage = it
                            }
                        } catch (e: Exception) {
                        }
                    }
                    callback(NetworkResource.Failure(errorMessage))
                }
            }
        })
        return step2
    }

    /**
     * Requests a page of clients using skip and limit, with optional filters that default to null.
     * This method does not check for cancellation and does not return the Call.
     */
    fun getFastClients(email: List<String>? = null,
                       businessTypeId: List<String>? = null,
                       type: List<String>? = null,
                       source: String,
                       limit: Int, skip: Int,
                       batchIds: List<String>? = null,
                       locationParams: Location?,
                       callback: (NetworkResource<FastClientResults>) -> Unit) {
        val baseApplication = application as BaseApplication
        val userSessionToken: String? = LoginRepository(baseApplication)?.loadUserSessionToken()?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("fast_areaClients")
        trace.putAttribute("source", source)
        trace.start()

        val systemInfo = baseApplication.buildSystemInfo()
        // Values go in this order: business type ids, type, location, system info, email, skip,
        // limit, batch ids.
        val parameters = FastClientsParameters(businessTypeId, type, locationParams, systemInfo, email, skip, limit, batchIds)
        val getFastClientsCall = ApiUtils.getUserService(application).getFastAreaClients(userSessionToken, parameters)

        // This Crashlytics line records the caller's source as well as the parameters.
        FirebaseCrashlytics.getInstance().log("Source: ${source} Calling function 'fast_areaClients' with parameters:${parameters}")
        getFastClientsCall.enqueue(object : Callback<FastClientResults> {
            override fun onFailure(call: Call<FastClientResults>, error: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                // Only fixed labels are logged on failure, not the parameters; the caller still
                // gets the translated connection-error text.
                baseApplication.logError(error, "getFastAreaClients", "fast_areaClients")
                callback(NetworkResource.Failure(baseApplication.translate("internet_connection_error")))
            }

            override fun onResponse(call: Call<FastClientResults>, response: Response<FastClientResults>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    // The whole body is the payload, with no result wrapper to unwrap; a missing
                    // body gives Success with null.
                    callback(NetworkResource.Success(response.body()))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    var errorMessage = "Error: ${response.code()} ${response.message()}"
                    response.errorBody()?.string()?.let {
                        try {
                            val errorBody = Gson().fromJson(it, GetCategorySubcategoriesError::class.java)
                            errorBody?.errorMessage?.let {
                                errorMessage = it
                            }
                        } catch (e: Exception) {
                        }
                    }
                    callback(NetworkResource.Failure(errorMessage))
                }
            }
        })
    }

    /**
     * Requests super store data for the app's selected location; the caller supplies no filters,
     * only the trace source.
     */
    fun getFastSuperStore(source: String, callback: (NetworkResource<SuperStoreResult>) -> Unit) {
        val baseApplication = application as BaseApplication
        val userSessionToken: String? = LoginRepository(baseApplication)?.loadUserSessionToken()?.remoteSessionToken
        val trace = FirebasePerformance.getInstance().newTrace("fast_superStore")
        trace.putAttribute("source", source)
        trace.start()

        val parameters = buildSuperStoreParameters(baseApplication)
        val getFastSuperStoreCall = ApiUtils.getUserService(application).getFastSuperStore(userSessionToken, parameters)

        FirebaseCrashlytics.getInstance().log("Calling function 'fast_superStore' with parameters:${parameters}")
        getFastSuperStoreCall.enqueue(object : Callback<SuperStoreResult> {
            override fun onFailure(call: Call<SuperStoreResult>, error: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                baseApplication.logError(error, "getFastSuperStore", "fast_superStore")
                // This method reports the exception's own localized message, while the other
                // methods here send a translated text.
                callback(NetworkResource.Failure(error.localizedMessage))
            }

            override fun onResponse(call: Call<SuperStoreResult>, response: Response<SuperStoreResult>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    // Success wraps the whole body, which may be null.
                    callback(NetworkResource.Success(response.body()))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    // The error body is not read, so the message holds only the status code and
                    // reason phrase.
                    callback(NetworkResource.Failure("Error: " + response.code() + " " + response.message()))
                }
            }
        })
    }

    /**
     * Free-text client search. It follows the same flow as getClientsBasedOnTag with query in
     * place of tag, and returns the enqueued Call for cancellation.
     */
    fun searchClients(query: String, types: List<String>?, latitude: Double, longitude: Double, source: String, callback: (NetworkResource<List<SearchClientsResultItem>>) -> Unit): Call<GenericDataResultInitial<List<SearchClientsResultItem>>> {
        val baseApplication = application as BaseApplication
        val userSessionToken: String? = LoginRepository(baseApplication)?.loadUserSessionToken()?.remoteSessionToken
        val trace = FirebasePerformance.getInstance().newTrace("searchClients")
        trace.putAttribute("source", source)
        trace.start()

        val coordinates = SearchClientsParameters.Coordinates(latitude, longitude)
        val parameters = SearchClientsParameters(query, types, coordinates, baseApplication.orderItemIds, baseApplication.buildSystemInfo())
        val step2 = ApiUtils.getUserService(application).searchClients(userSessionToken, parameters)
        step2.enqueue(object : Callback<GenericDataResultInitial<List<SearchClientsResultItem>>> {
            override fun onFailure(call: Call<GenericDataResultInitial<List<SearchClientsResultItem>>>, error: Throwable) {
                // Cancelled searches stop here without stopping the trace or calling back.
                if (!call.isCanceled) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    baseApplication.logError(error, parameters.toString(), "searchClients")
                    callback(NetworkResource.Failure(baseApplication.translate("internet_connection_error")))
                }
            }

            override fun onResponse(call: Call<GenericDataResultInitial<List<SearchClientsResultItem>>>, response: Response<GenericDataResultInitial<List<SearchClientsResultItem>>>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    val result = response.body()?.result
                    callback(NetworkResource.Success(result))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    var errorMessage = "Error: ${response.code()} ${response.message()}"
                    response.errorBody()?.string()?.let {
                        try {
                            val errorBody = Gson().fromJson(it, GetCategorySubcategoriesError::class.java)
                            errorBody?.errorMessage?.let {
                                errorMessage = it
                            }
                        } catch (e: Exception) {
                        }
                    }
                    callback(NetworkResource.Failure(errorMessage))
                }
            }
        })
        return step2
    }

    /**
     * Both coordinates are null when no location is selected; latitude is passed first.
     */
    private fun buildSuperStoreParameters(baseApplication: BaseApplication): SuperStoreParameters {
        return SuperStoreParameters(Location(baseApplication.selectedLocation?.latitude, baseApplication.selectedLocation?.longitude),
                baseApplication.buildSystemInfo(), baseApplication.orderItemIds)
    }

}

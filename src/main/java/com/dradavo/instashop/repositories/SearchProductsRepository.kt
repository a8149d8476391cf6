/*
 * Sends search-related requests to a remote service and reports each outcome to a caller-supplied
 * callback as a success or failure resource. Each public method reads session and app state from
 * the BaseApplication, such as the session token, system info, delivery location and order item
 * ids. It builds a parameter object, enqueues the Retrofit call, and wraps the call in a Firebase
 * Performance trace that gets an "eventually" attribute and is stopped in every callback branch.
 * Product search also records a custom trace event before the call. On success it moves the query
 * to the end of the user's stored recent searches for the current shop type and saves the user.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.isInStockForClient
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.models.kotlin_models.InstaBarcodeScanResponse
import com.dradavo.instashop.models.kotlin_models.MultiSearchAlternativeResponse
import com.dradavo.instashop.models.kotlin_models.helpers.AutocompleteParameters
import com.dradavo.instashop.models.kotlin_models.helpers.DeleteUsersSearchesParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetSearchedProductsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.InstaScanProductHelper
import com.dradavo.instashop.models.kotlin_models.helpers.MultiSearchParameters
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.SearchDataResult
import com.dradavo.instashop.utils.ApiUtils
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps only the application reference, so an instance holds no per-request state and each method
 * reloads the session token and config itself.
 */
class SearchProductsRepository(application: Application) {

    /**
     * The cast throws ClassCastException at construction if the given Application is not a
     * BaseApplication.
     */
    private val baseApplication: BaseApplication = application as BaseApplication

    /**
     * Autocomplete for the typed key within a business type. Success passes the raw JSON body,
     * which can be null; failure passes the throwable's message or the HTTP code and message.
     */
    fun autocompleteSearch(businessType: JSONObject, key: String,
                           callback: (GenericRepository.NetworkResource<JsonElement>) -> Unit) {

        val config = LoginRepository(baseApplication).loadConfig()
        // Requires a stored config: the !! throws NullPointerException if loadConfig returns null.
        val integer = config!!.getDefaultQueryNumber()

        // Serializes the org.json object to text and re-parses it with Gson, because the request
        // parameters take a Gson JsonObject.
        val jsonObject = JsonParser.parseString(businessType.toString()).asJsonObject

        val countryCodes = baseApplication.countryCodes

        val systemInfo = baseApplication.buildSystemInfo()

        val autocompleteParameters =
            AutocompleteParameters(key, integer, jsonObject, countryCodes, systemInfo)

        val userLocalData = LoginRepository(baseApplication).loadUserSessionToken()

        // The token is null when no session is stored, and it is passed to the service as is.
        val uePhone = userLocalData?.remoteSessionToken

        val apiService = ApiUtils.getUserService(baseApplication).autocomplete(uePhone, autocompleteParameters)

        // The query attribute is set before start; the outcome attribute is added later in
        // whichever callback runs.
        val myTrace = FirebasePerformance.getInstance().newTrace("autocomplete")
        myTrace.putAttribute("query", key)
        myTrace.start()

        apiService.enqueue(object : Callback<JsonElement?> {
                override fun onFailure(call: Call<JsonElement?>, t: Throwable) {

                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()

                    baseApplication.logError(t, autocompleteParameters.toString(), "autocomplete")

                    // localizedMessage can be null, so the Failure may carry a null message.
                    callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {

                    // isSuccessful covers only HTTP 2xx; a 2xx with an empty body still becomes
                    // Success with a null value.
                    if (response.isSuccessful) {

                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()

                        val autocompleteResponse = response.body()

                        callback(GenericRepository.NetworkResource.Success(autocompleteResponse))
                    } else {

                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()

                        // For example, a 404 whose status message is "Not Found" yields "Error:
                        // 404 Not Found".
                        callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }


    /**
     * Asks the server to clear the user's stored searches, sending only system info and the
     * session token. Success hands over the raw ResponseBody. Unlike autocomplete, this method
     * reports through CategoriesRepository.NetworkResource.
     */
    fun deleteUsersSearches(
        callback: (CategoriesRepository.NetworkResource<ResponseBody>) -> Unit) {

        val systemInfo = baseApplication.buildSystemInfo()

        val deleteUsersSearchesParameters =
            DeleteUsersSearchesParameters(systemInfo = systemInfo)

        val userLocalData = LoginRepository(baseApplication).loadUserSessionToken()

        val uePhone = userLocalData?.remoteSessionToken

        val apiService = ApiUtils.getUserService(baseApplication).deleteUsersSearches(uePhone, deleteUsersSearchesParameters)

        val myTrace = FirebasePerformance.getInstance().newTrace("deleteUsersSearches")
        myTrace.start()

        apiService.enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {

                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()

                    baseApplication.logError(t, deleteUsersSearchesParameters.toString(), "deleteUsersSearches")

                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {

                    if (response.isSuccessful) {

                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()

                        callback(CategoriesRepository.NetworkResource.Success(response.body()))
                    } else {
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()

                        callback(CategoriesRepository.NetworkResource.Failure(
                            "Error: ${response.code()} ${response.message()}"))
                    }
                }
            })


    }

    /**
     * Runs a paged product search for one client. Location, areas, source and categoryId are
     * derived from the flower order and the app state. A trace event is recorded before the
     * request is enqueued. Only the result inside the response envelope reaches the callback.
     */
    fun getProductsFromSearch(
        client: Client,
        flowerOrderModel: FlowerOrderModel? = null,
        limit: Int,
        page: Int,
        query: String,
        callback: (CategoriesRepository.NetworkResource<SearchDataResult>) -> Unit) {

        // Any of these left unset by the branches below is sent as a null field.
        var lat: Double? = null
        var lng: Double? = null
        var orderItems: MutableList<String>? = null
        var source: String? = null
        var viewerLocation: String? = null

        val deliveryDetails = flowerOrderModel?.deliveryDetails

        val deliveryLocationFlowerOrder = flowerOrderModel?.location

        // Location precedence: for a flower shop, delivery details come first, then the order's
        // own location. Otherwise the app's selected location is used, then its current delivery
        // details. A flower shop with delivery details whose location is null gets null
        // coordinates and does not fall through. Only the non-flower path sets areas.
        if (client.isFlowerShop && deliveryDetails != null) {

            lat = deliveryDetails.location?.latitude
            lng = deliveryDetails.location?.longitude

        } else if (client.isFlowerShop && deliveryLocationFlowerOrder != null) {

            lat = deliveryLocationFlowerOrder.latitude

            lng = deliveryLocationFlowerOrder.longitude

        } else {

            val selectedLocation = baseApplication.selectedLocation

            if (selectedLocation != null) {
                lat = selectedLocation.latitude

                    lng = selectedLocation.longitude

                orderItems = baseApplication.orderItemIds

            } else {

                val currentDeliveryDetails = baseApplication.currentDeliveryDetails

                lat = currentDeliveryDetails?.location?.latitude
                lng = currentDeliveryDetails?.location?.longitude

                orderItems = baseApplication.orderItemIds
            }
        }

        val clientId = client.objectId

        val updatedParameters2 = baseApplication.userInfo

        // currentAddress wins: it becomes categoryId and marks source as "suggestions". Otherwise
        // a non-empty string objectId from userInfo becomes categoryId, and source stays null.
        if (baseApplication.currentAddress != null) {

            source = "suggestions"

            viewerLocation = baseApplication.currentAddress

        } else if (updatedParameters2?.get("objectId") as? String != null) {

            // The plain cast cannot fail here, since the as? check above already showed the value
            // is a String.
            if (updatedParameters2?.get("objectId") as String != "") {
                viewerLocation = updatedParameters2?.get("objectId") as String
            }
        }

        val systemInfo = baseApplication.buildSystemInfo()
        val addItemsOrderId = baseApplication.addItemsOrderId
        val search = GetSearchedProductsParameters(
            page = page,
            limit = limit,
            android = true,
            ios = false,
            clientId = clientId,
            jsonObject = true,
            systemInfo = systemInfo,
            query = query,
            latitude = lat,
            longitude = lng,
            areas = orderItems,
            addItemsOrderId = addItemsOrderId,
            source = source,
            categoryId = viewerLocation
        )

        // A JSONException is only printed, so a bad tracking field never stops the search. On
        // org.json, putting a null categoryId removes that key instead of storing null.
        val trackEvents = JSONObject()
        try {
            trackEvents.put("clientId", search.clientId)
            trackEvents.put("query", search.query)
            // source can only be null or "suggestions" at this point, so writing the literal
            // matches search.source.
            if (search.source != null) {
                trackEvents.put("source", "suggestions")
            }
            trackEvents.put("categoryId", search.categoryId)
            trackEvents.put("fName", "SearchWithThisString")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Recorded before the request is sent, so it is logged whether or not the search later
        // succeeds.
        baseApplication.recordTrace("newSearchElastic", null, trackEvents)

        val userLocalData = LoginRepository(baseApplication).loadUserSessionToken()

        val uePhone = userLocalData?.remoteSessionToken

        val apiService = ApiUtils.getUserService(baseApplication).getProductsFromSearch(uePhone, search)

        // Adds a Crashlytics breadcrumb with the full parameter string, so later crash reports
        // show the last search sent.
        FirebaseCrashlytics.getInstance().log("Calling function 'newSearchElastic' with parameters:$search")

        val myTrace = FirebasePerformance.getInstance().newTrace("newSearchElastic")
        myTrace.start()

        apiService.enqueue(object : Callback<GenericDataResultInitial<SearchDataResult>> {
                override fun onFailure(call: Call<GenericDataResultInitial<SearchDataResult>>, t: Throwable) {

                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()

                    // Unlike the other methods, this logs a fixed context string instead of the
                    // request parameters.
                    baseApplication.logError(t, "ParseCloud", "newSearchElastic")

                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<GenericDataResultInitial<SearchDataResult>>,
                    response: Response<GenericDataResultInitial<SearchDataResult>>,
                ) {

                    if (response.isSuccessful) {

                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()

                        val lastSearches: JsonObject

                        // The recent-search update runs only on HTTP success, for a non-empty
                        // query, with predictive search enabled and a known shop type. It runs
                        // before the callback is invoked.
                        if (query.isNotEmpty()) {

                            if (baseApplication.isPredictiveSearchEnabled(false)) {

                                val shopType = baseApplication.getShopTypeJson()

                                if (shopType != null) {

                                    // Move the query to the end of the user's recent searches for this shop type
                                    val localRepository = LoginRepository(baseApplication)

                                    val userLocalData = localRepository.loadUser()

                                    // Starts from an empty object when there is no stored user or
                                    // lastSearches is null.
                                    lastSearches =
                                        userLocalData?.lastSearches?.let { it.parseJsonObject() }
                                            ?: JsonObject()

                                    val value = shopType.getString("value")

                                    var jsonArray = JsonArray()

                                    // Recent searches are kept as one array per shop type value.
                                    // Example: with {"grocery":["milk","eggs"]} and query "milk",
                                    // the array becomes ["eggs","milk"], so the newest entry is
                                    // always last. No length limit is applied here.
                                    if (lastSearches.has(value)) {
                                        jsonArray = lastSearches[value].getAsJsonArray()
                                    }

                                    var recentSearchDuplicate: JsonElement? = null

                                    // The loop keeps the last element equal to the query. The
                                    // removal below drops a single equal element, so a query is
                                    // never appended twice in one pass.
                                    for (element in jsonArray) {
                                        if (element.asString == query) {
                                            recentSearchDuplicate = element
                                        }
                                    }
                                    if (recentSearchDuplicate != null) {
                                        jsonArray.remove(jsonArray.indexOf(recentSearchDuplicate))
                                    }
                                    jsonArray.add(query)

                                    // add on an existing key replaces the old array for that shop
                                    // type.
                                    lastSearches.add(value, jsonArray)

                                    // Without a stored user, the updated searches are built but
                                    // never saved.
                                    if (userLocalData != null) {
                                        userLocalData.lastSearches = lastSearches.toString()
                                    }

                                    if (userLocalData != null) {
                                        // These column names are passed to the save; lastSearches
                                        // is the only one changed here.
                                        val relevantColumns = mutableListOf<String>()
                                        relevantColumns.add("id")
                                        relevantColumns.add("objectId")
                                        relevantColumns.add("lastSearches")

                                        // Saves the changed user under the same "newSearchElastic"
                                        // context name used for the trace and the Crashlytics log.
                                        localRepository.saveUserLocallyAndOnline(
                                            userLocalData,
                                            "newSearchElastic", relevantColumns, null)
                                    }
                                }
                            }
                        }

                        // Success carries only the envelope's result, which is null when the body
                        // or its result is missing.
                        val dataResult = response.body()

                        callback(
                            CategoriesRepository.NetworkResource.Success(
                            dataResult?.result))
                    } else {

                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()

                        callback(
                            CategoriesRepository.NetworkResource.Failure(
                            "Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Fetches alternative searches for the app's current search query. It uses the same location
     * precedence as getProductsFromSearch. The source argument only tags the performance trace and
     * is not sent in the request.
     */
    fun multiSearchAlternativeSearches(
        client: Client,
        source: String,
        flowerOrderModel: FlowerOrderModel?,
        callback: (GenericRepository.NetworkResource<MultiSearchAlternativeResponse>) -> Unit) {

        var dLat: Double? = null
        var dLng: Double? = null
        // Areas stay null on both flower-shop paths and are filled from the app's order item ids
        // otherwise.
        var orderItems: List<String>? = null

        val deliveryDetails = flowerOrderModel?.deliveryDetails

        val deliveryLocationFlowerOrder = flowerOrderModel?.location

        if (client.isFlowerShop && deliveryDetails != null) {

            dLat = deliveryDetails.location?.latitude
            dLng = deliveryDetails.location?.longitude

        } else if (client.isFlowerShop && deliveryLocationFlowerOrder != null) {

            dLat = deliveryLocationFlowerOrder.latitude

            dLng = deliveryLocationFlowerOrder.longitude

        } else {

            val selectedLocation = baseApplication.selectedLocation

            if (selectedLocation != null) {

                dLat = selectedLocation.latitude

                dLng = selectedLocation.longitude

                orderItems = baseApplication.orderItemIds

            } else {

                val currentDeliveryDetails = baseApplication.currentDeliveryDetails

                dLat = currentDeliveryDetails?.location?.latitude

                dLng = currentDeliveryDetails?.location?.longitude

                orderItems = baseApplication.orderItemIds
            }
        }

        val systemInfo = baseApplication.buildSystemInfo()

        // The search term comes from the app's stored query, so it must be set before this call.
        val searchTerm = baseApplication.searchQuery

        val multiQueryParcel = MultiSearchParameters(
            systemInfo = systemInfo,
            searchTerm = searchTerm, latitude = dLat, longitude = dLng, areas = orderItems
        )

        val userLocalData = LoginRepository(baseApplication).loadUserSessionToken()

        val uePhone = userLocalData?.remoteSessionToken

        val apiService = ApiUtils.getUserService(baseApplication).multiSearchAlternativeSearches(uePhone, multiQueryParcel)

        val myTrace = FirebasePerformance.getInstance().newTrace("multiSearch_alternativeSearches")
        // Tags the trace with the caller's source before start, so timings can be grouped by the
        // screen that asked.
        myTrace.putAttribute("source", source)
        myTrace.start()

        FirebaseCrashlytics.getInstance().log("Calling function 'multiSearch_alternativeSearches' "
                + "with parameters:$multiQueryParcel")


        apiService.enqueue(object : Callback<MultiSearchAlternativeResponse> {
                override fun onFailure(call: Call<MultiSearchAlternativeResponse>, t: Throwable) {

                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()

                    baseApplication.logError(t, multiQueryParcel.toString(), "multiSearch_alternativeSearches")

                    callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<MultiSearchAlternativeResponse>,
                    response: Response<MultiSearchAlternativeResponse>
                ) {
                    if (response.isSuccessful) {

                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()

                        // The body is passed as is and can be null on a 2xx response.
                        callback(GenericRepository.NetworkResource.Success(response.body()))
                    } else {

                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()

                        callback(GenericRepository.NetworkResource.Failure(
                            "Error: ${response.code()} ${response.message()}"))
                    }
                }
            })
    }

    /**
     * Looks up a scanned barcode and reports whether a product was found and in stock, both in the
     * trace and through the callback.
     */
    fun searchProductsWithScanner(
        instaScanProductHelper: InstaScanProductHelper,
        callback: (CategoriesRepository.NetworkResource<InstaBarcodeScanResponse>) -> Unit) {

        val userLocalData = LoginRepository(baseApplication).loadUserSessionToken()
        // A null token is sent unchanged when no session is stored.
        val uePhone = userLocalData?.remoteSessionToken

        val apiService =
            ApiUtils.getUserService(baseApplication).getProductFromBarcode(uePhone, instaScanProductHelper)

        val myTrace = FirebasePerformance.getInstance().newTrace("instaAppBarcodeScan")
        myTrace.start()

        apiService.enqueue(object : Callback<GenericDataResultInitial<InstaBarcodeScanResponse>> {
                override fun onFailure(
                    call: Call<GenericDataResultInitial<InstaBarcodeScanResponse>>,
                    t: Throwable
                ) {
                    myTrace.putAttribute("eventually", "error")
                    myTrace.stop()

                    baseApplication.logError(t, instaScanProductHelper.toString(), "instaAppBarcodeScan")

                    callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<GenericDataResultInitial<InstaBarcodeScanResponse>>,
                    response: Response<GenericDataResultInitial<InstaBarcodeScanResponse>>
                ) {
                    if (response.isSuccessful) {

                        // Sets availability on the trace: no product gives "Not found". A product
                        // in stock for the helper's clientId gives "In stock", and any other
                        // product gives "Out of stock".
                        val response1 = response.body()?.result?.product

                        if (response1 == null) {
                            myTrace.putAttribute("productAvailable", "Not found")
                        } else {
                            if (response1.isInStockForClient(instaScanProductHelper.clientId)) {
                                myTrace.putAttribute("productAvailable", "In stock")
                            } else {
                                myTrace.putAttribute("productAvailable", "Out of stock")
                            }
                        }

                        myTrace.putAttribute("eventually", "isSuccessful")
                        myTrace.stop()

                        // An HTTP success whose envelope has no result becomes a Failure carrying
                        // the server's error message, which can itself be null.
                        if (response.body()?.result == null) {
                            callback(CategoriesRepository.NetworkResource.Failure(response.body()?.error?.msg))
                        } else {
                            callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
                        }
                    } else {
                        // Non-2xx responses skip the availability attribute and report only the
                        // HTTP code and message.
                        myTrace.putAttribute("eventually", "isNotSuccessful")
                        myTrace.stop()

                        callback(
                            CategoriesRepository.NetworkResource.Failure(
                                "Error: ${response.code()} ${response.message()}"
                            )
                        )
                    }
                }
            })
    }
}

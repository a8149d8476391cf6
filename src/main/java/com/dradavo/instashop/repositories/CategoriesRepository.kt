/*
 * Wraps the app's Retrofit user service for shop, category, subcategory, alternative-product,
 * favorites and dynamic-link requests, turning each asynchronous call into a NetworkResource
 * handed to a caller-supplied lambda. Every request reads the remote session token through
 * LoginRepository. Most requests build their parameters from state held by the BaseApplication
 * that the constructor's Application is cast to, and most write a Crashlytics breadcrumb. Every
 * request runs inside a Firebase Performance trace, usually stopped with an "eventually" outcome
 * attribute. Shop data can also be pushed into a LiveData, open-category pages are fetched
 * recursively while any category is flagged incomplete, and the latest shop-data and open-category
 * calls are kept in fields so they can be cancelled.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.FavoritesResponseInitial
import com.dradavo.instashop.models.kotlin_models.helpers.CategoryDataParameters
import com.dradavo.instashop.models.kotlin_models.helpers.ClientsOrDeliveryDetailsResponse
import com.dradavo.instashop.models.kotlin_models.helpers.FetchFavoritesDataHelper
import com.dradavo.instashop.models.kotlin_models.helpers.GetAlternativeProductsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper
import com.dradavo.instashop.models.kotlin_models.helpers.GetOpenCategoryDataParameters
import com.dradavo.instashop.models.kotlin_models.helpers.GetSubcategoriesByCategoryParameters
import com.dradavo.instashop.models.kotlin_models.helpers.RetrofitWrapperResponse
import com.dradavo.instashop.models.kotlin_models.helpers.ShopDataParameters
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.CategoryDataResult
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ErrorResponse
import com.dradavo.instashop.models.pojo_models.ErrorResponseOnly
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitialWithErrorObject
import com.dradavo.instashop.models.pojo_models.GetCategorySubcategoriesError
import com.dradavo.instashop.models.pojo_models.ShopDataResult
import com.dradavo.instashop.models.pojo_models.Subcategory
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.BaseUtils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Stores the Application as a plain Application. Each request method casts it to BaseApplication,
 * so a ClassCastException is thrown at call time if the app's application class is anything else.
 */
class CategoriesRepository(private var application : Application) {

    /**
     * Result type handed to every callback here. Success may carry null data, for example when the
     * body or its result is null. Failure's message can be null because Throwable.localizedMessage
     * is nullable. No method in this class produces FailureWithCode, which is why the when
     * branches for it are left empty.
     */
    sealed class NetworkResource<T> {
        class Success<T>(val data: T?) : NetworkResource<T>()
        class Failure<T>(val message: String?) : NetworkResource<T>()
        class FailureWithCode<T>(val message: String?, val code: Int?) : NetworkResource<T>()
    }

    /**
     * Holds only the most recent open-category call. Each getOpenCategoryData call replaces it, so
     * cancelOpenCategoriesRequest can stop only the latest request, which includes the page
     * currently being fetched by getMoreOpenCategoryData.
     */
    private var openCategoriesCall: Call<GenericDataResultInitial<List<Category>>>? = null
    /**
     * Same single-slot rule for shop data: it is overwritten by each getShopData call and read by
     * cancelShopDataRequest.
     */
    private var shopDataCall: Call<GenericDataResultInitial<ShopDataResult>>? = null
    private val shopDataLiveData = MutableLiveData<RetrofitWrapperResponse<ShopDataResult>>() // Private MutableLiveData so it can only be modified inside this repository
    /**
     * Latest getAlternativeProducts call, replaced on each call to that method.
     */
    private var alternativeProductsCall: Call<GenericDataResultInitial<CategoryDataResult>>? = null

    /**
     * Cancelling makes Retrofit invoke onFailure with call.isCanceled true, which
     * getOpenCategoryData reports as Failure("Canceled") without calling logError. This does
     * nothing if no call has been made yet.
     */
    fun cancelOpenCategoriesRequest() {
        openCategoriesCall?.cancel()
    }

    /**
     * Same effect for the stored shop-data call: its callback receives Failure("Canceled") and no
     * error is logged.
     */
    fun cancelShopDataRequest() {
        shopDataCall?.cancel()
    }

    /**
     * Collects location, last-order status, system info, basket ids, order item ids, the add-items
     * order id and category names from the application. buildCategoryDataParameters and
     * getOpenCategoryData read most of the same application fields, so a change in what these
     * requests carry usually touches all three places.
     */
    private fun buildShopDataParameters(application: BaseApplication, clientId: String): ShopDataParameters {
        return ShopDataParameters(
            clientId = clientId,
            latitude = application.getSelectedLocation().latitude,
            longitude = application.getSelectedLocation().longitude,
            appState = application.lastOrder?.status,
            systemInfo = application.buildSystemInfo(),
            basketIds = application.getBasketIds(clientId),
            areas = application.orderItemIds,
            addItemsOrderId = application.addItemsOrderId,
            currentBusinessTypes = application.categoryNames
        )
    }

    /**
     * Fetches shop data for the client and reports the outcome through callback. On success, side
     * effects run before the callback: category ids are stored as favorite shops, then impulse
     * products go to onHistoryLoaded. On a non-2xx reply, the callback receives only the HTTP
     * reason text.
     */
    fun getShopData(client: Client, traceSource: String, callback: (NetworkResource<ShopDataResult>) -> Unit) {
        val application = this.application as BaseApplication
        // The token is null when no session is stored, and it is passed to the service unchanged.
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val clientId: String = client.objectId
        val parameters = buildShopDataParameters(application,clientId)
        // Records a trace event with the client id and coordinates before the request is sent,
        // whatever its outcome turns out to be.
        postShopDataRequest(application, clientId)

        FirebaseCrashlytics.getInstance().log("Calling function 'getShopData' with parameters:" + parameters)
        // The "source" attribute carries the caller's traceSource, so timings of the same request
        // can be split by where it was started.
        val trace = FirebasePerformance.getInstance().newTrace("getShopData")
        trace.putAttribute("source", traceSource)
        trace.start()
        // Stored before enqueue so cancelShopDataRequest can reach this call as soon as it is in
        // flight.
        shopDataCall = ApiUtils.getUserService(this.application).getShopData(sessionToken, parameters)

        shopDataCall?.enqueue(object : Callback<GenericDataResultInitial<ShopDataResult>?> {
            override fun onFailure(call: Call<GenericDataResultInitial<ShopDataResult>?>, t: Throwable) {
                Timber.tag("hello").i("getShopData onFailure: " + t.localizedMessage)
                // A cancel from cancelShopDataRequest lands here. It is reported with the fixed
                // message "Canceled" and is kept away from logError, so cancellation is not
                // recorded as an error.
                if (call.isCanceled) {
                    callback(NetworkResource.Failure("Canceled"))
                } else {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    // logError receives the parameter object's string form as context for the
                    // failure.
                    application.logError(t, parameters.toString(), "getShopData")
                    callback(NetworkResource.Failure(t.localizedMessage))
                }
            }

            override fun onResponse(call: Call<GenericDataResultInitial<ShopDataResult>?>,response: Response<GenericDataResultInitial<ShopDataResult>?>) {
                // isSuccessful means a status from 200 to 299. The body can still be null: then
                // shopDataResult is null, no favorites are set, onHistoryLoaded still receives
                // BaseUtils.toJsonArray(null), and Success(null) is delivered.
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    val body = response.body()
                    val shopDataResult = body?.result

                    //add all categories to favorites
                    if (shopDataResult?.categories != null && shopDataResult.categories?.isNotEmpty() == true) {
                        // Entries are nullable, so a category whose objectId is null adds a null
                        // entry. For example, categories with ids A, B and null give [A, B, null].
                        val favoriteCategoriesList = ArrayList<String?>()
                        for (category in shopDataResult.categories!!) {
                            favoriteCategoriesList.add(category.objectId)
                        }
                        // Called before the callback, so side effects happen in this order:
                        // favorites, then history, then the caller.
                        application.setFavoriteShops(favoriteCategoriesList)
                    }

                    // Add the impulse products to history
                    application.onHistoryLoaded(BaseUtils.toJsonArray(shopDataResult?.impulseProducts))
                    callback(NetworkResource.Success(shopDataResult))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    // Only response.message() reaches the caller. The status code appears only in
                    // the log line after it.
                    callback(NetworkResource.Failure(response.message()))
                    Timber.tag("CategoriesRepository").i("Error: " + response.code() + " " + response.message())
                }
            }
        })
    }

    /**
     * Exposes the MutableLiveData as read-only LiveData. Its value changes only inside
     * loadShopDataToLiveData.
     */
    fun observeShopData(): LiveData<RetrofitWrapperResponse<ShopDataResult>> {
        return shopDataLiveData
    }

    /**
     * Emits loading first, then replaces it with success or error from getShopData. setValue must
     * run on the main thread, both here and inside the callback, so this path relies on Retrofit
     * callbacks arriving on the main thread.
     */
    fun loadShopDataToLiveData(client: Client, source: String) {
        shopDataLiveData.value = RetrofitWrapperResponse.loading()
        getShopData(client, source) { result ->
            when (result) {
                is NetworkResource.Success -> {
                    // A Success with null data sets the value to null rather than to a success
                    // wrapper, so observers must handle a null emission.
                    shopDataLiveData.value = result.data?.let { RetrofitWrapperResponse.success(it) }
                }
                is NetworkResource.Failure -> {
                    // Likewise, a Failure with a null message emits null. A call cancelled through
                    // cancelShopDataRequest emits error("Canceled").
                    shopDataLiveData.value = result.message?.let { RetrofitWrapperResponse.error(it, null) }
                }
                is NetworkResource.FailureWithCode -> {
                    // not used here
                }
            }
        }
    }

    /**
     * Fetches one page of a category, optionally narrowed to a subcategory, passing size and skip
     * straight through as the page window. The skip value is also recorded on the trace. The call
     * is not stored in a field, so this class cannot cancel it, and onFailure does not check
     * isCanceled.
     */
    fun getCategoryData(client: Client, categoryID: String, subcategoryId: String?, size: Int, skip: Int, traceSource : String,  callback: (NetworkResource<CategoryDataResult>)  -> Unit) {
        val application = this.application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val trace = FirebasePerformance.getInstance().newTrace("getCategoryData")
        trace.putAttribute("source", traceSource)
        trace.putAttribute("skip", skip.toString())
        trace.start()
        val clientId: String = client.objectId
        val parameters = buildCategoryDataParameters(application,clientId,categoryID,subcategoryId, size, skip)
        val call = ApiUtils.getUserService(this.application)
            .getCategoryData(sessionToken, parameters)
        FirebaseCrashlytics.getInstance().log("Calling function 'getCategoryData' with parameters:" + parameters)
        call.enqueue(object : Callback<GenericDataResultInitial<CategoryDataResult>?> {
            override fun onFailure(call: Call<GenericDataResultInitial<CategoryDataResult>?>,t: Throwable) {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    // Passes the method name as the context text rather than the parameters.
                    application.logError(t, "getCategoryData","getCategoryData")
                    callback(NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(call: Call<GenericDataResultInitial<CategoryDataResult>?>, response: Response<GenericDataResultInitial<CategoryDataResult>?>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    val body = response.body()
                    val categoryDataResult: CategoryDataResult? = body?.result
                    callback(NetworkResource.Success(categoryDataResult))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    // The message combines code and reason, for example "Error: 500 Internal
                    // Server Error".
                    callback(NetworkResource.Failure("Error: " + response.code() + " " + response.message()))
                }
            }
        })
    }

    /**
     * Requests substitute products for an order line item or for the given product ids, paged by
     * page and limit. All arguments go positionally into GetAlternativeProductsParameters, so
     * their order must match that class's constructor.
     */
    fun getAlternativeProducts(clientID : String, orderLineItemId : String? ,productIdToFetchSubs : String?,productIdsToFetch : List<String>?, page : Int, limit : Int,traceSource: String,  skipDisabledProductsToFetch : Boolean, fetchCustomOptions: Int,  callback: (NetworkResource<CategoryDataResult>)  -> Unit) {
        val application = this.application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val systemInfo: SystemInfo = application.buildSystemInfo()

        val parameters : GetAlternativeProductsParameters = GetAlternativeProductsParameters(page, limit, clientID, orderLineItemId, fetchCustomOptions, productIdToFetchSubs, skipDisabledProductsToFetch, productIdsToFetch, systemInfo)

        // Stored in alternativeProductsCall, replacing any earlier call.
        alternativeProductsCall = ApiUtils.getUserService(this.application).getProductsAlternatives(
            sessionToken,
            parameters
        )

        val trace = FirebasePerformance.getInstance().newTrace("getProductsAlternativesV2")
        trace.putAttribute("source", traceSource)
        trace.putAttribute("page", page.toString())
        trace.start()
        alternativeProductsCall?.enqueue(object : Callback<GenericDataResultInitial<CategoryDataResult>> {
            override fun onResponse(call: Call<GenericDataResultInitial<CategoryDataResult>>, response: Response<GenericDataResultInitial<CategoryDataResult>>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    val body = response.body()
                    callback(NetworkResource.Success(body?.result))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(NetworkResource.Failure("Error: " + response.code() + " " + response.message()))
                }
            }
            override fun onFailure(call: Call<GenericDataResultInitial<CategoryDataResult>>, t: Throwable) {
                // A cancelled call is only noted in the debug log. It then still stops the trace
                // as an error, goes to logError and reaches the callback as Failure. This differs
                // from getShopData, which reports cancellation separately.
                if (call.isCanceled) {
                    Timber.tag("getProductsAlternatives").d("Canceled " )
                }
                trace.putAttribute("eventually", "error")
                trace.stop()
                application.logError(t, parameters.toString(),"getProductsAlternativesV2")
                callback(NetworkResource.Failure(t.localizedMessage))
            }
        })
    }

    /**
     * Delivers the whole response body, not just its result, so the caller receives the wrapper
     * and reads result from it.
     */
    fun getCategorySubcategories(categoryId: String?, traceSource: String, callback: (NetworkResource<GenericDataResultInitial<List<Subcategory>>>)  -> Unit) {
        val application = application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val systemInfo: SystemInfo = application.buildSystemInfo()

        val parameters = GetSubcategoriesByCategoryParameters(categoryId, systemInfo)

        val call: Call<GenericDataResultInitial<List<Subcategory>>> =
            ApiUtils.getUserService(application)
                .getSubcategoriesByCategory(sessionToken, parameters)
        FirebaseCrashlytics.getInstance()
            .log("Calling function 'getSubcategoriesByCategory' with parameters:$parameters")

        val trace = FirebasePerformance.getInstance().newTrace("getSubcategoriesByCategory")
        trace.putAttribute("source", traceSource)
        trace.start()

        call.enqueue(object : Callback<GenericDataResultInitial<List<Subcategory>>> {
            override fun onResponse(call: Call<GenericDataResultInitial<List<Subcategory>>>, response: Response<GenericDataResultInitial<List<Subcategory>>>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()

                    // response.body() can be null even on a 2xx reply, which gives Success(null).
                    callback(NetworkResource.Success(response.body()))

                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()

                    // Use the error message from the error body when it can be parsed
                    var errorRes = "Error: "+response.code()+" "+response.message()
                    // An OkHttp response body can be read only once, because string() consumes and
                    // closes it. The text is therefore read into a local variable before parsing.
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val responseText = errorBody.string()
                        if (responseText != null) {
                            try {
                                val gson = Gson()
                                // Gson returns null for empty input and throws on malformed JSON,
                                // and both cases keep the default text. For example, a 404 with an
                                // unparsable body yields "Error: 404 Not Found", while a body Gson
                                // maps to a non-null errorMessage replaces that text.
                                val parsedError : GetCategorySubcategoriesError? = gson.fromJson(responseText, GetCategorySubcategoriesError::class.java)
                                if (parsedError != null) {
                                    if (parsedError.errorMessage!= null) errorRes = parsedError.errorMessage!!
                                }
                            } catch (e: Exception) {
                                // errorRes keeps the default message
                            }
                        }
                    }
                    callback(NetworkResource.Failure(errorRes))
                }
            }

            override fun onFailure(call: Call<GenericDataResultInitial<List<Subcategory>>>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                application.logError(t, parameters.toString(), "getSubcategoriesByCategory")
                Timber.tag("hello").i(t.localizedMessage)
                callback(NetworkResource.Failure(t.localizedMessage))
            }
        })
    }



    /**
     * Loads one page of open categories, with skip counted in items rather than pages. The request
     * always carries os "android" plus the same application state as shop data.
     * getMoreOpenCategoryData passes the ids of categories flagged incomplete as categoryIds, and
     * other callers may pass null.
     */
    fun getOpenCategoryData(client: Client, pageSize: Int,skipCount: Int, traceSource: String, categoryIds: List<String>?, callback: (NetworkResource<List<Category>>)  -> Unit) {
        val application = this.application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val clientId: String = client.objectId
        val parameters = GetOpenCategoryDataParameters(
            os = "android",
            clientId=clientId,
            latitude = application.getSelectedLocation().latitude,
            longitude = application.getSelectedLocation().longitude,
            appState = application.lastOrder?.status,
            systemInfo = application.buildSystemInfo(),
            basketIds = application.getBasketIds(clientId),
            areas = application.orderItemIds,
            addItemsOrderId = application.addItemsOrderId,
            currentBusinessTypes = application.categoryNames,
            size = pageSize,
            skip = skipCount,
            categoryIDs = categoryIds
        )
        // Records the same event as getShopData, with the name getShopData and fName
        // loadCategories.
        postShopDataRequest(application, clientId)

        FirebaseCrashlytics.getInstance().log("Calling function 'getOpenCategoryData' with parameters:" + parameters)
        val trace = FirebasePerformance.getInstance().newTrace("getOpenCategoryData")
        trace.putAttribute("source", traceSource)
        trace.start()
        // Stored before enqueue so cancelOpenCategoriesRequest can stop it. Each page requested by
        // getMoreOpenCategoryData overwrites this field.
        openCategoriesCall = ApiUtils.getUserService(this.application).getOpenCategoryData(sessionToken, parameters)
        openCategoriesCall?.enqueue(object : Callback<GenericDataResultInitial<List<Category>>?> {
            override fun onFailure(call: Call<GenericDataResultInitial<List<Category>>?>,t: Throwable) {
                Timber.tag("hello").i("getOpenCategoryData onFailure: " +t.localizedMessage)
                // Cancellation is reported as Failure("Canceled"), which getMoreOpenCategoryData
                // turns into a Success carrying the categories gathered so far.
                if (call.isCanceled) {
                    callback(NetworkResource.Failure("Canceled"))
                } else {
                    trace.putAttribute("eventually", "error")
                    trace.stop()
                    application.logError(t, parameters.toString(), "getOpenCategoryData")
                    callback(NetworkResource.Failure(t.localizedMessage))
                }

            }

            override fun onResponse(call: Call<GenericDataResultInitial<List<Category>>?>, response: Response<GenericDataResultInitial<List<Category>>?>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    val body = response.body()
                    val categories = body?.result
                    callback(NetworkResource.Success(categories))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    // As in getShopData, only the reason text is passed on, and the code is logged
                    // afterwards.
                    callback(NetworkResource.Failure(response.message()))
                    Timber.tag("CategoriesRepository").i("Error: " + response.code() + " " + response.message())
                }
            }
        })
    }

    /**
     * Category paging parameters. Unlike buildShopDataParameters, they carry no location and no
     * last-order status.
     */
    private fun buildCategoryDataParameters(
        application: BaseApplication,
        clientId: String,
        categoryId: String,
        subcategoryId: String?,
        size: Int,
        skip: Int,
    ): CategoryDataParameters {
        return CategoryDataParameters(
            size = size,
            skip = skip,
            categoryId = categoryId,
            subcategoryId = subcategoryId,
            systemInfo = application.buildSystemInfo(),
            clientId = clientId,
            basketIds = application.getBasketIds(clientId),
            areas = application.orderItemIds,
            addItemsOrderId = application.addItemsOrderId,
            currentBusinessTypes = application.categoryNames
        )
    }

    /**
     * Builds a small JSON record for application.recordTrace. Only JSONException from put is
     * caught (org.json rejects NaN and infinite numbers). recordTrace still runs with whatever
     * fields were added before the exception.
     */
    private fun postShopDataRequest(application: BaseApplication, clientId: String) {
        val recordData = JSONObject()
        try {
            recordData.put("clientId", clientId)
            recordData.put("latitude",  application.getSelectedLocation().latitude.toDouble())
            recordData.put("longitude",application.getSelectedLocation().longitude.toDouble())
            recordData.put("fName", "loadCategories")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        application.recordTrace("getShopData", null, recordData)
    }

    // Fetch favorites - request favourites v2
    fun getFavoritesData(client : Client, categoryId: String?, page: Int, limit: Int, traceSource : String, callback: (NetworkResource<FavoritesResponseInitial>)  -> Unit) {
        // Fetches one page of favorites, optionally limited to one category, and returns the whole
        // FavoritesResponseInitial body rather than an inner result. The call is not stored, so
        // this class cannot cancel it, and onFailure treats cancellation like any other failure.
        val application = this.application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        val trace = FirebasePerformance.getInstance().newTrace("favorites_v2")
        trace.putAttribute("source", traceSource)
        trace.putAttribute("page", page.toString())
        trace.putAttribute("limit", limit.toString())
        trace.start()
        val clientId: String? = client.objectId
        val systemInfo: SystemInfo = application.buildSystemInfo()
        val parameters = FetchFavoritesDataHelper(clientId, systemInfo, page, limit, categoryId)
        val call = ApiUtils.getUserService(this.application).fetchFavorites(sessionToken, parameters)
        FirebaseCrashlytics.getInstance().log("Calling function 'favorites_v2' with parameters:" + parameters.toString())
        call.enqueue(object : Callback<FavoritesResponseInitial?> {
            override fun onFailure(call: Call<FavoritesResponseInitial?>, t: Throwable) {
                trace.putAttribute("eventually", "error")
                trace.stop()
                application.logError(t, parameters.toString(), "favorites_v2")
                callback(NetworkResource.Failure(t.localizedMessage))
            }

            override fun onResponse(call: Call<FavoritesResponseInitial?>, response: Response<FavoritesResponseInitial?>) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    val body = response.body()
                    callback(NetworkResource.Success(body))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()
                    callback(NetworkResource.Failure("Error: " + response.code() + " " + response.message()))
                }
            }
        })
    }

    // pagination

    fun getMoreOpenCategoryData(
        client: Client,
        page: Int,
        categories: List<Category>?,
        limit: Int,
        traceSource: String,
        callback: (NetworkResource<List<Category>?>) -> Unit
    ) {
        // Step 1: Extract selected category IDs
        val selectedCategories = getSelectedCategoryIds(categories)

        // Check for valid categories to fetch
        if (!isNotEmpty(selectedCategories)) {
            // Returns the input unchanged when no category has a non-null id with
            // incompleteDataSet true. This is also the base case that ends the recursion, and a
            // null or empty list ends here too.
            callback(NetworkResource.Success(categories))
            return
        }

        // Step 2: Prepare the accumulated list
        val accumulatedFunction = ArrayList<Category>()

        // Step 3: Add initial categories to the accumulated list
        if (categories != null) {
            // Copies references, not Category objects. mergeCategories later appends products to
            // these same instances, so the caller's original categories are modified in place.
            accumulatedFunction.addAll(categories)
        }
        // Pages count from 0, and skip is incPage * limit. For example, page 0 with limit 20
        // requests size 20 and skip 20. The recursion then passes page 1, so the next request
        // skips 40. Only the ids of incomplete categories are sent.
        val incPage = page + 1
        // Step 4: Send the API request
        getOpenCategoryData(client, limit, incPage*limit, traceSource,  selectedCategories) { result ->
            when (result) {
                is NetworkResource.Success -> {
                    val categoryPage = result.data
                    Timber.tag("hello").i("Downloaded page " + incPage + " - " + selectedCategories)
                    // An empty or null page ends paging. The callback then gets this level's
                    // categories, which at deeper levels is the list merged by the previous level.
                    if (categoryPage != null && categoryPage.isNotEmpty()) {
                        mergeCategories(accumulatedFunction, categoryPage)
                        // Recurses with the merged list as categories, so the next level
                        // recomputes the incomplete ids from the updated flags. Paging stops once
                        // the server returns every category's incompleteDataSet as not true.
                        getMoreOpenCategoryData(client, incPage, accumulatedFunction, limit, traceSource, callback)
                    } else {
                        // No more data to download
                        callback(NetworkResource.Success(categories))
                    }
                }
                is NetworkResource.Failure -> {
                    // Cancellation through cancelOpenCategoriesRequest also arrives here as
                    // Failure("Canceled"), so it ends paging with whatever has been merged so far.
                    callback(NetworkResource.Success(categories))
                    // the failure is not passed to the callback:
                    // loading more stops on a pagination error without showing an error
                }
                is NetworkResource.FailureWithCode -> {
                    // not used here
                }
            }
        }
    }

    // Helper function to get selected category IDs
    private fun getSelectedCategoryIds(categories: List<Category>?): List<String>? {
        // Keeps only categories with a non-null objectId and incompleteDataSet exactly true, so a
        // null flag counts as complete. Returns null instead of an empty list, and isNotEmpty
        // treats both the same way.
        val selectedCategories = ArrayList<String>()
        categories?.forEach { category ->
            category.objectId?.let { id ->
                if (category.incompleteDataSet == true) {
                    selectedCategories.add(id)
                }
            }
        }
        return selectedCategories.ifEmpty { null }
    }

    // Helper function to merge downloaded categories with the accumulated list
    private fun mergeCategories(
        accumulatedCategories: MutableList<Category>,
        downloadedCategories: List<Category>?
    ) {
        // Matches by objectId with a linear search for each downloaded category. Unknown ids are
        // appended at the end of the list. Known ids get the new products appended after their
        // existing ones and take over the new incompleteDataSet flag, which is what eventually
        // stops paging. If the existing category's products list is null, the downloaded products
        // are dropped, but the flag is still updated.
        downloadedCategories?.forEach { newCategory ->
            val existingCategory = findCategoryById(accumulatedCategories, newCategory.objectId)

            if (existingCategory == null) {
                // Add the new category if it doesn't exist in the current list
                accumulatedCategories.add(newCategory)
            } else {
                // Merge products and update the incomplete data set
                existingCategory.products?.apply {
                    newCategory.products?.let { addAll(it) }
                }
                existingCategory.incompleteDataSet = newCategory.incompleteDataSet
            }
        }
    }

    // Helper function to find a category by its ID
    private fun findCategoryById(categories: List<Category>, categoryId: String?): Category? {
        // Returns the first match. A downloaded category with a null objectId matches the first
        // accumulated category whose id is also null.
        return categories.find { it.objectId == categoryId }
    }

    // Helper function to check if a list is not empty
    private fun isNotEmpty(list: List<String>?): Boolean {
        // Null and empty both count as empty, and either one ends paging in
        // getMoreOpenCategoryData.
        return list != null && list.isNotEmpty()
    }

    // dynamic links

    fun getClientOrDeliveryDetailsForDynamicLink(
        traceSource: String,
        getClientsOrDeliveryDetailsDynamicLinkHelper : GetClientsOrDeliveryDetailsDynamicLinkHelper,
        callback: (NetworkResource<GenericDataResultInitialWithErrorObject<ClientsOrDeliveryDetailsResponse>?>)  -> Unit
    ) {
        // Resolves a dynamic link, sending the caller-built helper as the request body. Non-2xx
        // replies are parsed so the caller can receive the server's error title and text together
        // with its status code.
        val application = application as BaseApplication
        val sessionToken = LoginRepository(application).loadUserSessionToken()?.remoteSessionToken
        FirebaseCrashlytics.getInstance()
            .log(" Calling function 'getClientOrDeliveryDetailsForDynamicLink' with parameters:$getClientsOrDeliveryDetailsDynamicLinkHelper")

        val trace = FirebasePerformance.getInstance().newTrace("getClientOrDeliveryDetailsForDynamicLink")
        trace.putAttribute("source", traceSource)
        trace.start()
        val call = ApiUtils.getUserService(application)
            .getClientOrDeliveryDetailsForDynamicLink(sessionToken, getClientsOrDeliveryDetailsDynamicLinkHelper)
        call.enqueue(object : Callback<GenericDataResultInitialWithErrorObject<ClientsOrDeliveryDetailsResponse>?> {
            override fun onResponse(
                call: Call<GenericDataResultInitialWithErrorObject<ClientsOrDeliveryDetailsResponse>?>,
                response: Response<GenericDataResultInitialWithErrorObject<ClientsOrDeliveryDetailsResponse>?>
            ) {
                if (response.isSuccessful) {
                    trace.putAttribute("eventually", "isSuccessful")
                    trace.stop()
                    callback(NetworkResource.Success(response.body()))
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful")
                    trace.stop()

                    // Parse the error body so that the error text and title can be passed on
                    var errorObjectOut = GenericDataResultInitialWithErrorObject<ClientsOrDeliveryDetailsResponse>()
                    // Starts from response.message(). Parsed text and title then overwrite the
                    // fields, and they are set to null when the parsed body lacks them.
                    val error = ErrorResponse(null, response.message())

                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // string() consumes the body, so it is read once and the same text is used
                        // for both logging and parsing.
                        val responseText = errorBody.string()
                        if (responseText != null) {
                            try {
                                Timber.tag("DeepLink-55").d(responseText)
                                val gson = Gson()
                                val parsedError: ErrorResponseOnly? =
                                    gson.fromJson(responseText, ErrorResponseOnly::class.java)
                                // statusCode comes from the parsed body's code, not from
                                // response.code(). It stays null if parsing throws or the field is
                                // absent.
                                errorObjectOut.statusCode = parsedError?.code
                                error.text = parsedError?.error?.text
                                error.title = parsedError?.error?.title
                            } catch (e: Exception) {
                                Timber.tag("DeepLink-55").d("error exception $e")
                            }
                        }
                    }
                    errorObjectOut.error = error

                    // A parsed error with title and text is delivered as Success, otherwise as Failure
                    if (error.title != null && error.text != null) {
                        // For example, a 404 whose body parses with both title and text reaches
                        // the caller as Success carrying the error and statusCode, so callers
                        // check the error field rather than relying on the Success type. If either
                        // field is missing, the caller gets Failure with the text, which may be
                        // null.
                        callback(NetworkResource.Success(errorObjectOut))
                    } else {
                        callback(NetworkResource.Failure(errorObjectOut.error?.text))
                    }
                    Timber.tag("CategoriesRepository")
                        .i("Error: " + response.code() + " " + response.message())
                }

            }

            override fun onFailure(
                call: Call<GenericDataResultInitialWithErrorObject<ClientsOrDeliveryDetailsResponse>?>,
                t: Throwable
            ) {
                // Transport failures, cancellation included, are logged with the helper's string
                // form and passed on as Failure.
                trace.putAttribute("eventually", "error")
                trace.stop()
                application.logError(
                    t,
                    getClientsOrDeliveryDetailsDynamicLinkHelper.toString(),
                    "getClientOrDeliveryDetailsForDynamicLink"
                )
                callback(NetworkResource.Failure(t.localizedMessage))
                Timber.tag("CategoriesRepository").i("onFailure")
            }
        })
    }
}

/*
 * Backs the tab bar screen: it starts location updates at creation, runs repository requests for
 * nearby shops, active and instant orders, deep links, reviews and business-type redirects, and
 * turns each outcome into a one-shot LiveData signal for the activity. The coordinates held here
 * feed the nearby-clients and client lookups. Nearby client ids lead to a polygon fetch, and
 * deep-link client ids lead to a client lookup that picks a single, cleaner, flower-shop or
 * multiple-client route. Each signal has a clear function that resets it to null, so the view
 * should clear a signal once it has handled it. Results are posted with setValue, so repository
 * callbacks must arrive on the main thread.
 */
package com.dradavo.instashop.tabBar.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.customUiDelegates.ScooterFloatingDelegate
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.BusinessType
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.OrdersDataResult
import com.dradavo.instashop.models.pojo_models.clientsAreaPolygons.ClientAreaResults
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.shops.viewModel.TabbedMarketplaceViewModel
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.utils.BaseUtils
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.location.LocationProviderCallback
import com.dradavo.instashop.utils.location.LocationProviderManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * ViewModel for TabBarActivity
 * <p>
 * Fetches the data from the network and provides it to the UI.
 */
class TabBarViewModel(
    application: Application,
    private val locationCallback: LocationProviderCallback,
    val clientKey:Long
) : AndroidViewModel(application) {

    // 1. Base application
    private val baseApplication = application as BaseApplication

    // 2. Repositories (Data Source)
    private val superStoreRepository= SuperStoreAndMarketPlaceRepository(baseApplication)
    /**
     * Each repository is created once for this view model and shares the application instance.
     */
    private val deliveryDetailsRepository= DeliveryDetailsRepository(baseApplication)
    private val ordersRepository= OrdersRepository(baseApplication)
    private val genericRepository= GenericRepository(baseApplication)
    private val categoriesRepository= CategoriesRepository(baseApplication)

    // 3. Infrastructure
    private val locationManager= LocationProviderManager(baseApplication, locationCallback)

    // --- State and Data Variables (Coordinates and Main LiveData) ---
    private var deepLinkReady = true
    /**
     * Latitude and longitude start at 0.0 until the view sets them, and getNearByClients and
     * checkForNearByInGetClients send them as they are. The deep-link lookup uses them only when
     * the application has no selected location.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Holds the last successful polygon result, even when its list is empty, and is replaced on
     * each success.
     */
    private var shopsPolygons: ClientAreaResults? = null
    /**
     * Written by getNearByClients, setNearByClientsJson and updateNearByClientsJson. It is read
     * back to pull out the client ids.
     */
    private var nearByClientsJson: JSONArray?=null
    /**
     * Set at the start of every redirectToBusinessType call and never reset in this class, so a
     * retry always repeats the latest title.
     */
    private var pendingBusinessType: String? = null // Last requested business type, kept for a retry
    /**
     * The following LiveData fields act as one-shot events: they hold null until a result arrives,
     * and the matching clear function sets them back to null.
     */
    private val shopsAvailable = MutableLiveData<Boolean?>()
    private val multipleClientsFound= MutableLiveData<Boolean?>()
    private val singleClient= MutableLiveData<Client?>()
    private val addressFound= MutableLiveData<Boolean?>()
    private val flowerShopFound= MutableLiveData<Boolean?>()
    private val errorMessage= MutableLiveData<String?>()
    private val deepLinkHelper= MutableLiveData<GetClientsOrDeliveryDetailsDynamicLinkHelper?>()
    private val cleanerFound= MutableLiveData<Boolean?>()
    private val reviewedOrder = MutableLiveData<OrderHistoryItem?>()
    private val reviewedShoppingList = MutableLiveData<OrderHistoryItem?>()
    private val clientCount = MutableLiveData<Int?>()
    private val redirectSucceeded = MutableLiveData<Boolean?>()
    private val instantOrdersBadge = MutableLiveData<List<OrderHistoryItem>?>()
    private val addresses = MutableLiveData<List<DeliveryDetails>?>()

    // --- Error Description Logic ---
    data class ErrorDescription(var errorTitle: String? = null, var errorMessage: String? = null)
    /**
     * Only displayAddressesForBusinessType posts this, when its address request fails.
     */
    private val errorDescription = MutableLiveData<ErrorDescription?>()

    /**
     * Splits an error string of the form "title: message" into a Title and a Message.
     */
    private fun parseErrorDescription(str: String?): ErrorDescription {
        // Both fields stay null for a null input, and also when the text holds two or more ": "
        // separators.
        val errorDesc = ErrorDescription()
        if (str != null) {
            // For example, "Network: timeout" gives title "Network" and message "timeout", while
            // "a: b: c" splits into three parts and matches neither branch.
            val splits = str.split(": ")
            if (splits.size == 2) {
                errorDesc.errorTitle = splits[0]
                errorDesc.errorMessage = splits[1]
            } else if (splits.size == 1) {
                errorDesc.errorMessage = splits[0]
            }
        }
        return errorDesc
    }

    // ----------------------------------------------------------------------
    // --- PRIVATE HELPER FUNCTIONS AND PUBLIC ACCESSORS ---
    // ----------------------------------------------------------------------

    /**
     * Helper to search the list of BusinessTypes for the matching name and return its title.
     */
    private fun findBusinessTypeTitle(businessTypeList: List<BusinessType>?, businessTypeName: String?): String? {
        // Returns the id, not a title, of the first entry whose businessType equals the given
        // name. Entries with a null businessType are skipped, and the result is null when the list
        // is null or nothing matches.
        businessTypeList?.forEach { businessType ->
            // Check if the business type name matches the target name
            if (businessType.businessType != null && businessTypeName == businessType.businessType) {
                return businessType.id
            }
        }
        return null
    }

    /**
     * Converts the List<BusinessType> object into a JSON string using Gson.
     */
    private fun toJsonString(businessTypes: List<BusinessType>?): String {
        // Gson serializes the whole list, including every business type and not only the selected
        // one, so the stored preferences hold the full set.
        return Gson().toJson(businessTypes)
    }

    /**
     * Fetches delivery details for a specific business type and posts the result to the addresses LiveData.
     */
    private fun displayAddressesForBusinessType(businessType: String) {

        // This is the fallback of redirectToBusinessType. Success replaces the addresses list,
        // failure posts a parsed error description, and any other result is ignored.
        deliveryDetailsRepository.getAddressesForBusinessType(businessType, "TabBarViewModel", true) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    // Success: Post the list of addresses
                    addresses.setValue(result.data)
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    // Failure: Post the parsed error description
                    errorDescription.setValue(parseErrorDescription(result.message))
                }
                else -> {}
            }
        }
    }

    /**
     * Getter for Addresses LiveData.
     */
    fun getAddresses(): LiveData<List<DeliveryDetails>?> = addresses

    /**
     * Clears the Addresses LiveData value.
     */
    fun clearAddresses() {
        // Resets the list so an observer does not act on the same addresses twice.
        this.addresses.setValue(null)
    }
    // ----------------------------------------------------------------------
    // --- INIT BLOCK ---
    // ----------------------------------------------------------------------
    init {
        // A zero or negative key leaves the application's client key untouched.
        if(clientKey>0) {
            baseApplication.setClientKey(true, clientKey)
        }
        // Location updates start as soon as the view model exists and go to the callback passed
        // in. onCleared stops them, so the two calls form a pair tied to this view model's
        // lifetime.
        locationManager.startLocationUpdates()
        Timber.tag("hello").d("TabBarViewModel initialized")
    }

    override fun onCleared() {
        super.onCleared()
        locationManager.stopLocationUpdates()
    }
    // ----------------------------------------------------------------------
    // --- NETWORK FUNCTIONS ---
    // ----------------------------------------------------------------------

    /**
     * Fetches the delivery details for the current delivery location and stores the first one.
     */
    private fun checkCurrentAddress() {
        // Returns quietly without a selected location. The code below also reads
        // currentDeliveryDetails with !!, which is why getNearByClients calls this only after
        // checking that field is non-null.
        if (baseApplication.selectedLocation == null) {
            return
        }
        // 1. Reset processing flag
        baseApplication.setProcessing(false)

        // 2. Create data model (FetchDDHelper) for the request
        val requestData = FetchDDHelper(
            "",
            baseApplication.selectedLocation!!.latitude,
            baseApplication.selectedLocation!!.longitude,
            baseApplication.currentDeliveryDetails!!.objectId,
            1,
            0,
            baseApplication.buildSystemInfo(),
            "B"
        )

        // 3. Instantiate Repository
        val deliveryDetailsRepository = DeliveryDetailsRepository(baseApplication)

        // 4. Call the Repository function with Lambda Callback
        deliveryDetailsRepository.getDeliveryDetails("TabBarActivity.B", requestData) { result ->

            // 5. Handle Network Result
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    // Only a success with at least one delivery detail has an effect. The first
                    // entry is stored and addressFound is posted, and every other result is
                    // ignored.
                    val ddDataResult = result.data

                    val deliveryDetailsList = ddDataResult?.result?.deliveryDetails

                    if (deliveryDetailsList != null && deliveryDetailsList.isNotEmpty()) {
                        // Post success signal to LiveData
                        addressFound.setValue(true)

                        // 6. Save the new location details to the global state
                        baseApplication.addDeliveryDetails(deliveryDetailsList[0])
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Fetches all nearby clients based on the current location.
     */
    fun getNearByClients() {

        // Passes the stored coordinates and 20 to the repository. Only a success with a non-empty
        // list continues to the polygon lookup.
        genericRepository.getNearByClients(latitude, longitude, 20) { result ->
            when (result) {
                is GenericRepository.NetworkResource.Success -> {
                    // While the application is marked as processing with a current delivery
                    // detail, each nearby result also refreshes the current address.
                    if (baseApplication.currentDeliveryDetails != null && baseApplication.isProcessing) {
                        checkCurrentAddress()
                    }
                    val responseData = result.data

                    if (responseData?.nearByResultList?.isNotEmpty() == true) {
                        // The result list is turned into a JSONArray, stored, and then read back
                        // to collect the ids.
                        setNearByClientsJson(
                            BaseUtils.toJsonArray(
                                responseData.nearByResultList!!
                            )
                        )
                         // Shadows the callback's result with the stored array. It was just set,
                         // so the early return from the lambda applies only if that array is null.
                         val result = nearByClientsJson ?: return@getNearByClients
                        if (result.length() > 0) {
                            val clients = ArrayList<String>()
                            val length = result.length()
                            for (i in 0 until length) {
                                try {
                                    val jsonObject = result.getJSONObject(i)
                                    // Entries without a "clientId" are skipped, and an entry that
                                    // fails to read is logged and skipped, so one bad element does
                                    // not stop the loop.
                                    if (jsonObject.has("clientId")) {
                                        val businessType = jsonObject.getString("clientId")
                                        clients.add(businessType)
                                    }
                                } catch (e: JSONException) {
                                    Timber.d("Error while iterating JSONArray from nearByClients")
                                }
                            }
                            // For example, three entries with ids A and B and one without clientId
                            // send [A, B] to the polygon fetch.
                            fetchShopsPolygonsFor(clients)
                        }
                    }
                }
                else-> {

                }
            }
        }
    }

    /**
     * Updates the internal state holding the result of the nearby clients fetch.
     */
    fun setNearByClientsJson(nearByClientsJson:JSONArray?) {
        // Writes the same field as updateNearByClientsJson.
        this.nearByClientsJson = nearByClientsJson
    }

    /**
     * Checks the current active orders and updates the floating scooter accordingly.
     */
    fun checkCurrentActiveOrders() {
        // Returns without a request while the user still has to log in.
        if (baseApplication.shouldShowLogin()) {
            return
        }
        // No search filter is sent, so the repository decides which active orders count.
        val orderHistorySearchRequest = null

        ordersRepository.getActiveOrders(
            orderHistorySearchRequest,
            this.javaClass.simpleName
        ) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success->{
                    val data:OrdersDataResult?=result.data
                    // 1. Check if the list is valid and non-empty
                    val orders=data?.orders
                        // A success with no orders sends an empty list and 0L, which clears the
                        // scooter state instead of leaving stale orders. A failure only hides the
                        // loading indicator.
                        if (data!=null && orders!=null && orders.isNotEmpty()) {
                            // If it has orders, update the FAB and data model
                            ScooterFloatingDelegate.updateOrders(orders, data.hideScooterAt)
                        } else {
                            // List is null or empty: hide the FAB and clear the data model.
                            ScooterFloatingDelegate.updateOrders(emptyList(), 0L)
                        }
                }
                is CategoriesRepository.NetworkResource.Failure->{
                    baseApplication.hideLoading()
                }
                else-> {}
            }
        }
    }

    /**
     * Fetches full details of all nearby clients based on their IDs.
     */
    fun checkForNearByInGetClients(cIds: ArrayList<String>) {
        // Uses this view model's coordinates, not the application's selected location.
        val coordinate = Location().apply {
            latitude = this@TabBarViewModel.latitude
            longitude = this@TabBarViewModel.longitude
        }

        // Requests up to 1000 clients with skip 0, limited to the given ids, with no email,
        // business type or type filter.
        superStoreRepository.getFastClients(null,null,
            null, this.javaClass.simpleName, 1000,0,
            cIds, coordinate
        ) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success->{
                    // 1. Check if the list is valid and non-empty
                    val data = result.data
                    val fastClientResult= data?.result
                    val clients = fastClientResult?.clients
                    // Only a non-empty list replaces the shared fifthClients cache and posts the
                    // count, so an empty result keeps the previous cache.
                    if (fastClientResult!=null && clients!=null && clients.isNotEmpty()) {
                        // Update the client repository cache with the full client list
                        SuperStoreAndMarketPlaceRepository.fifthClients = clients
                        clientCount.setValue(clients.size)
                    }

                }
                else -> {

                }
            }
        }
    }

    /**
     * Validates the session token; the result is ignored.
     */
    fun checkTokenExistence() {
        // The empty callback drops the result, so this only triggers the repository's own
        // handling.
        genericRepository.checkTokenExistence(TabBarActivity::class.java.simpleName) { }
    }

    /**
     * Fetches the instant orders and posts those expected to be delivered
     * after the configured number of minutes ago.
     */
    fun fetchInstantOrdersBadge() {
        // Skipped while login is required, so the badge keeps its last value.
        if (baseApplication.shouldShowLogin()) {
            return
        }
        val calendar = Calendar.getInstance()
        val config = LoginRepository(baseApplication).loadConfig()
        // Needs a loaded config, because the !! throws otherwise. With instantOrdersMinutes of 30,
        // the cutoff is the current time minus 30 minutes.
        calendar.add(Calendar.MINUTE, -config!!.instantOrdersMinutes)
        val time = calendar.time
        // The pattern treats 'Z' as a literal, so setting the zone to UTC is what makes the parsed
        // times UTC. Without it, dates would be read in the device zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // The cutoff is fixed before the request, so it is measured from when the call was made,
        // not from when the response arrives.
        ordersRepository.getOrderHistory("instant", false, 0, 10, "fetchInstantOrdersBadge") { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val orderHistoryItemResult = result.data
                    var orders: List<OrderHistoryItem> = ArrayList()
                    if (orderHistoryItemResult != null) {
                        // A null result body leaves the empty list, and an empty badge list is
                        // still posted.
                        orders = orderHistoryItemResult.result
                    }
                    val instantOrders = ArrayList<OrderHistoryItem>()
                    for (io in orders) {
                        // Orders with a null or empty expected date are dropped. An unparseable
                        // date is logged and the order dropped.
                        if (io.expectedDeliveryDate != null) {
                            if (io.expectedDeliveryDate.isEmpty()) {
                                continue
                            }
                            try {
                                val date = format.parse(io.expectedDeliveryDate)
                                // Keeps only orders due strictly after the cutoff. With a
                                // 30-minute window at 12:00 UTC, an order expected at 11:45 is
                                // kept and one expected at 11:20 is dropped.
                                if (date != null && date.after(time)) {
                                    instantOrders.add(io)
                                }
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Posts on every success, so the observer receives a new list, possibly empty,
                    // each time.
                    instantOrdersBadge.setValue(instantOrders)
                }
                else -> {

                }
            }
        }
    }

    // ----------------------------------------------------------------------
    // --- ACCESSORS & CORE LOGIC ---
    // ----------------------------------------------------------------------

    // Getters and Setters for Location/JSON data
    fun setLatitude(latitude: Double) { this.latitude = latitude }
    fun setLongitude(longitude: Double) { this.longitude = longitude }
    /**
     * Sets both coordinates in one call, before getNearByClients or checkForNearByInGetClients
     * reads them.
     */
    fun setLocation(latitude: Double, longitude: Double) { this.latitude = latitude; this.longitude = longitude }
    fun setShopsPolygons(ca: ClientAreaResults?) { this.shopsPolygons = ca }
    fun updateNearByClientsJson(nearByClients: JSONArray?) { this.nearByClientsJson = nearByClients }
    fun setDeepLinkReady(ready: Boolean) { this.deepLinkReady = ready }
    fun setDeepLinkPending(pending: Boolean) { this.deepLinkReady = pending }

    fun getLatitude(): Double = latitude
    fun getLongitude(): Double = longitude
    fun getShopsPolygons(): ClientAreaResults? = shopsPolygons

    // Getters for immutable access from the view side
    fun getShopsAvailable(): LiveData<Boolean?> = shopsAvailable
    fun getClientCount(): LiveData<Int?> = clientCount
    fun getSingleClient(): LiveData<Client?> = singleClient
    fun getErrorMessage(): LiveData<String?> = errorMessage
    fun getErrorDescription(): LiveData<ErrorDescription?> = errorDescription
    fun getRedirectSucceeded(): LiveData<Boolean?> = redirectSucceeded
    fun getReviewedOrder(): LiveData<OrderHistoryItem?> = reviewedOrder
    fun getReviewedShoppingList(): LiveData<OrderHistoryItem?> = reviewedShoppingList
    fun getDeepLinkHelper(): LiveData<GetClientsOrDeliveryDetailsDynamicLinkHelper?> = deepLinkHelper
    fun getCleanerFound(): LiveData<Boolean?> = cleanerFound
    fun getInstantOrdersBadge(): LiveData<List<OrderHistoryItem>?> = instantOrdersBadge
    fun getMultipleClientsFound(): LiveData<Boolean?> = multipleClientsFound
    fun getFlowerShopFound(): LiveData<Boolean?> = flowerShopFound
    fun getAddressFound(): LiveData<Boolean?> = addressFound
    /**
     * Exposes the manager created in this class. Its updates still stop in onCleared.
     */
    fun getLocationManager(): LocationProviderManager = locationManager

    fun getNearByClientsJson(): JSONArray? = nearByClientsJson

    // Status checks
    fun isDeepLinkReady(): Boolean = deepLinkReady

    /**
     * Reports an opened push notification; the result is ignored.
     */
    fun pushNotificationOpened(receipt: String) {
        // The result is dropped by the empty callback.
        genericRepository.postOpenPushNotification(receipt, "MyAlertDialog") { }
    }

    /**
     * Fetches shop polygons for nearby clients.
     */
    private fun fetchShopsPolygonsFor(nearByClients: ArrayList<String>) {
        // An empty id list sends no request, so shopsAvailable is not posted.
        if (nearByClients.isEmpty()) {
            return
        }

        genericRepository.getClientAreaByClientIds(
           nearByClients,
           TabBarViewModel::class.java.simpleName
        ) { result ->
            when (result) {
                is GenericRepository.NetworkResource.Success->{
                    //save these polygons locally
                    setShopsPolygons(result.data)
                    // The result is saved even when it has no polygons, but shopsAvailable turns
                    // true only when at least one polygon came back. Failures change nothing.
                    val polygons = result.data?.clientAreaResults
                    if (polygons != null && polygons.isNotEmpty()) {
                        shopsAvailable.setValue(true)
                    }
                }
                else -> {

                }
            }
        }
    }


    /**
     * Fetches client or delivery details using a unique short code/deep link ID.
     */
    fun getClientOrDeliveryDetailsForDynamicLink(helper: GetClientsOrDeliveryDetailsDynamicLinkHelper) {
        // Each response hides the loading indicator and sets deepLinkReady back to true, whatever
        // its outcome.
        categoriesRepository
            .getClientOrDeliveryDetailsForDynamicLink(TabBarViewModel::class.java.simpleName, helper) { result ->
                when (result) {
                    is CategoriesRepository.NetworkResource.Success -> {
                        val safeWrapper= result.data
                        val response = safeWrapper?.result

                        Timber.tag("DeepLink-3").d("SUCCESSFUL RESPONSE: %s", result.data)

                        deepLinkReady = true
                        baseApplication.hideLoading()

                        // The checks run in order. Non-empty delivery details win even when
                        // clients are also present, then a clients array, then an API error
                        // object, then a generic translated error.
                        if (response?.deliveryDetails != null && response.deliveryDetails!!.isNotEmpty()) {
                            Timber.tag("DeepLink-3").d("Delivery Details: %s", response.deliveryDetails)
                            // The delivery details are stored on the application before the helper
                            // is posted, so the observer can read them when it reacts.
                            baseApplication.setDeliveryDetailsList(response.deliveryDetails)
                            deepLinkHelper.setValue(helper)
                        } else if (response?.clients != null) {
                            val clientsJsonArray: JsonArray? = response.clients

                            Timber.tag("DeepLink-3").d("clients: %s", clientsJsonArray)
                            val clientsIds=ArrayList<String>()
                            // Each JSON element is read as a string id, and the ids go to the
                            // client lookup, which then decides the route.
                            clientsJsonArray?.forEach { element->
                                clientsIds.add(element.asString)
                            }

                            getFastAreaClientsFromListOfClientsForDL(clientsIds)
                        }
                        // > (1) CHECK for API Error Object (invalid short code)
                        else if (result.data?.error != null) {
                            // Builds a two-line message from the API error's title and text.
                            errorMessage.setValue("""
                                    ${result.data!!.error?.title}
                                    ${result.data!!.error?.text}
                                    """.trimIndent())
                        } else {
                            // > (2) Default Error (If data is success but object is empty)
                            Timber.tag("DeepLink-3").d("SUCCESSFUL RESPONSE BUT NULL: %s", result.data)
                            // A success that carries neither details, clients nor an error falls
                            // back to the translated "error" text.
                            errorMessage.setValue(baseApplication.translate("error"))
                        }
                    }
                    else -> {
                        //  > (3) FAILURE CASE
                        baseApplication.hideLoading()
                        deepLinkReady = true
                        errorMessage.setValue(baseApplication.translate("error"))
                    }
                }
            }
    }

    /**
     * Fetches clients by ID for a deep link and routes to a cleaner, a flower shop,
     * a single client or the list of multiple clients.
     */
    private fun getFastAreaClientsFromListOfClientsForDL(userSelectedOrderOrShoppingListItems: List<String>) {
        // Prefers the application's selected location for each coordinate and falls back to the
        // view model's stored value when none is selected.
        val coordinate = Location().apply {
            // Uses the application's selected location, or the coordinates stored in this view
            // model when none is selected.
            latitude = baseApplication.selectedLocation?.latitude ?: this@TabBarViewModel.latitude
            longitude = baseApplication.selectedLocation?.longitude ?: this@TabBarViewModel.longitude
        }

        // Sends the deep-link ids as the batch, with a limit of 1000 and skip 0, and no email,
        // business type or type filter.
        superStoreRepository.getFastClients(
            email = null,
            businessTypeId = null,
            type = null,
            source = this@TabBarViewModel::class.java.simpleName,
            limit = 1000,
            skip = 0,
            batchIds = userSelectedOrderOrShoppingListItems,
            locationParams = coordinate
        ) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val clients = result.data?.result?.clients

                    // An empty or null list posts the translated error, the same as a failure.
                    if (!clients.isNullOrEmpty()) {
                        if (clients.size == 1) {
                            val client = clients[0]

                            // The cleaner check runs first, so a client flagged as both cleaner
                            // and flower shop takes the cleaner route.
                            if (client.cleaner) {
                                baseApplication.setCleaningClient(client)
                                cleanerFound.setValue(true)

                            } else if (client.isFlowerShop) {
                                // Stores the profile {"position": 1, "value": "flowershop"} before
                                // signalling, so the observer finds it already set.
                                val userProfile = JSONObject()
                                try {
                                    userProfile.put("position", 1)
                                    userProfile.put("value", "flowershop")

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                baseApplication.setUserProfileJson(userProfile)
                                flowerShopFound.setValue(true)
                            } else {
                                try {
                                    // Parses the client's businessType text as a JSON object and
                                    // uses its first key as the profile value. If parsing fails,
                                    // the profile is left unchanged, but the intro flag and the
                                    // single-client signal still follow.
                                    val json = JSONObject(client.businessType.toString())

                                    val userProfile = JSONObject()
                                    userProfile.put("position", 1)
                                    userProfile.put("value", json.keys().next())

                                    baseApplication.setUserProfileJson(userProfile)

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                                // Marks the intro as shown before posting the client, so the next
                                // screen does not show it.
                                KotlinUtils.setIntroShown(baseApplication)
                                singleClient.setValue(client)
                            }
                        } else {
                            // Two or more clients are kept in the shared firstClients cache, and
                            // only a flag is posted, so the observer reads the list from there.
                            SuperStoreAndMarketPlaceRepository.firstClients = clients
                            multipleClientsFound.setValue(true)
                        }
                    } else {
                        errorMessage.setValue(baseApplication.translate("error"))
                    }
                }

                is CategoriesRepository.NetworkResource.Failure -> {
                    errorMessage.setValue(baseApplication.translate("error"))
                }

                else -> {

                }
            }
        }
    }


    // --- Order Review Functions ---

    /**
     * Fetches details for a specific completed order review.
     */
    fun getSpecificOrderById(orderReview: String) {
        // Only a non-null success posts the order. Failures and null bodies leave reviewedOrder
        // unchanged.
        ordersRepository.getSpecificOrderById(
            orderReview,
            TabBarViewModel::class.java.simpleName)
        { result ->

            when (result) {
                is CategoriesRepository.NetworkResource.Success->{
                    val specificOrderHistoryItem=result.data
                    if ( specificOrderHistoryItem!= null) {
                        reviewedOrder.setValue(specificOrderHistoryItem)

                    }
                }
                else-> {

                }
            }
        }
    }

    /**
     * Fetches details for a specific completed service/shopping list review.
     */
    fun getSpecificShoppingListById(serviceReview: String) {
        ordersRepository.getSpecificShoppingListById(
            serviceReview,
            TabBarViewModel::class.java.simpleName)
        { result ->
            baseApplication.hideLoading()
            when (result) {
                is CategoriesRepository.NetworkResource.Success->{
                    val ss=result.data
                    // Only a non-null success posts the shopping list. Other results are ignored.
                    if(ss!=null){
                        reviewedShoppingList.setValue(ss)
                    }

                }
                else -> {

                }
            }


        }
    }

    // --- Data Clearing/Reset Functions ---
    // ----------------------------------------------------------------------

    fun clearShopsAvailable() {
        // The following clear functions reset their signal to null, so a re-attached observer does
        // not replay an event that was already handled.
        shopsAvailable.setValue(null)
    }

    fun clearSingleClient() {
        singleClient.setValue(null)
    }

    fun clearErrorMessage() {
        errorMessage.setValue(null)
    }

    fun clearRedirectSucceeded() {
        redirectSucceeded.setValue(null)
    }

    fun clearReviewedOrder() {
        reviewedOrder.setValue(null)
    }

    fun clearReviewedShoppingList() {
        reviewedShoppingList.setValue(null)
    }

    fun clearDeepLinkHelper() {
        deepLinkHelper.setValue(null)
    }

    fun clearCleanerFound() {
        cleanerFound.setValue(null)
    }

    fun clearInstantOrdersBadge() {
        instantOrdersBadge.setValue(null)
    }

    fun clearMultipleClientsFound() {
        multipleClientsFound.setValue(null)
    }

    fun clearFlowerShopFound() {
        flowerShopFound.setValue(null)
    }

    fun clearAddressFound() {
        addressFound.setValue(null)
    }

    fun clearErrorDescription() {
        errorDescription.setValue(null)
    }

    fun clearClientCount() {
        clientCount.setValue(null)
    }

    /**
     * Repeats the last requested redirection, if any.
     */
    fun retryRedirectToBusinessType() {
        // The field is copied to a local so the null check and the call use the same value.
        val pendingBusinessType = this.pendingBusinessType
        if (pendingBusinessType != null) {
            redirectToBusinessType(pendingBusinessType)
        }
    }

    /**
     * Redirects to the landing page of a specific business type, or shows
     * the addresses for it when fewer than two business types are available.
     */
    fun redirectToBusinessType(businessTypeTitle: String) {
        // Records the title before the request, so a failed or lost request can be repeated with
        // retryRedirectToBusinessType.
        Timber.tag("hello").d("I should redirect to $businessTypeTitle")
        pendingBusinessType = businessTypeTitle

        // This call is asynchronous. The callback manages the outcome.
        superStoreRepository.getFastSuperStore("TabBarViewModel") { result ->

            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val superStoreData = result.data?.result
                    val businessTypes=superStoreData?.businessTypes

                    // A match alone is not enough: the list must also hold at least two business
                    // types. For example, a match within a list of one falls back to showing
                    // addresses.
                    val selectedBusinessType = findBusinessTypeTitle(businessTypes, businessTypeTitle)
                    if(selectedBusinessType!=null && businessTypes!=null && businessTypes.size >= 2) {
                        // Serialize the full list of business types into a JSON string
                        val jsonSerializedBusinessTypes = toJsonString(businessTypes)

                        Timber.tag("hello").d("Redirection info: Selected: $selectedBusinessType, JSON: $jsonSerializedBusinessTypes")

                        // Saves the serialized list together with the matched id, which
                        // findBusinessTypeTitle returns, not the title passed in.
                        TabbedMarketplaceViewModel.savePreferences(
                            getApplication<Application>(),
                            jsonSerializedBusinessTypes,
                            selectedBusinessType
                        )

                        // Offline mode is switched on before redirectSucceeded is posted, so the
                        // observer sees it already set.
                        baseApplication.setOfflineMode(true)

                        redirectSucceeded.setValue(true)
                    } else {
                        // Display addresses when the business type is not found or fewer than 2 are available
                        displayAddressesForBusinessType(businessTypeTitle)
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    // A failure is only logged. No signal is posted, so the UI must call
                    // retryRedirectToBusinessType to try again.
                    Timber.tag("hello").d("Failed to redirect to $businessTypeTitle: ${result.message}")
                }
                else -> {

                }
            }
            }
    }

}

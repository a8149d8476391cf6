/*
 * Backs a map screen where the user drops a pin to pick a delivery location, then checks which
 * stores can deliver there. At construction it picks a screen title and may log out. It also
 * fetches the user's country and puts currentLocation at the centre of that country's default
 * camera bounds. resolveCurrentLocation turns the current position into an address through
 * LocationProviderManager and saves it on the installation. It then runs either the flower-shop
 * query or the general store query. Results reach the view through MutableLiveData fields, most of
 * which the screen resets with the matching clear method; currentLocation, flowerOrder,
 * locationSelected and matchedClient carry state between calls.
 */
package com.dradavo.instashop.delivery.viewModel

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.kotlin_models.CheckUserValidityResult
import com.dradavo.instashop.models.kotlin_models.helpers.CheckUserValidityHelper
import com.dradavo.instashop.models.kotlin_models.helpers.Location as HelperLocation
import com.dradavo.instashop.models.pojo_models.Coordinate
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.FastClientResults
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.location.LocationProviderManager
import org.json.JSONException
import org.json.JSONObject

/**
 * The Boolean? flags are tested with != true or != false, so a null flag acts as false for
 * isFlowerShop in the title choice but as true for isFirstAddress and isNewAddress when deciding
 * where a location is saved.
 */
class LocationMapViewModel(
    application: Application,
    private val locationProviderManager: LocationProviderManager?,
    private val isFirstAddress: Boolean?,
    private val isNewAddress: Boolean?,
    private val currentClientId: String?,
    private val currentClientName: String?,
    private val isFlowerShop: Boolean?
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException if the Application passed in is not a BaseApplication.
     */
    private val baseApplication: BaseApplication = application as BaseApplication
    private val genericRepository = GenericRepository(baseApplication)
    /**
     * Used only by the general store query; the flower-shop query builds its own repository
     * instance.
     */
    private val superStoreRepository = SuperStoreAndMarketPlaceRepository(baseApplication)
    private val loginRepository = LoginRepository(baseApplication)

    /**
     * Replaced by resolveCurrentLocation on the flower-shop path and by selectLocation, and
     * emitted through flowerOrderResult when flower shops are found.
     */
    private var flowerOrder: FlowerOrderModel? = null
    private var deliveryDetails: DeliveryDetails? = DeliveryDetails()
    /**
     * Fallback corner for the country camera bounds when a bounds point or one of its coordinates
     * is missing.
     */
    private var defaultLatLng: LatLng = LatLng(25.097962, 55.277183)

    /**
     * Set only by selectLocation or setLocationSelected; decides whether resolveCurrentLocation
     * carries the previous order's delivery details into the new FlowerOrderModel.
     */
    private var locationSelected: Boolean = false
    private var currentLatLng: LatLng? = null
    private var currentLocation: Location? = null
    private var matchedClient: Boolean = false
    /**
     * Becomes true only when a validity check reports banned or foreigner; after that
     * checkUserValidity returns at once.
     */
    private var validityChecked: Boolean = false

    /**
     * setValue on these fields must run on the main thread, so the repository callbacks that post
     * results here are expected to be delivered there.
     */
    private val title = MutableLiveData<String?>()
    private val loading = MutableLiveData<Boolean?>()
    private val loadingFinished = MutableLiveData<Boolean?>()
    private val networkError = MutableLiveData<Boolean?>()
    private val locationErrorMessage = MutableLiveData<String?>()
    private val country = MutableLiveData<Country?>()
    private val mapLatLng = MutableLiveData<LatLng?>()
    private val displayName = MutableLiveData<String?>()
    private val showNewAddress = MutableLiveData<Boolean?>()
    private val validityResult = MutableLiveData<CheckUserValidityResult?>()
    private val errorText = MutableLiveData<String?>()
    private val flowerOrderResult = MutableLiveData<FlowerOrderModel?>()

    init {
        // A null or false isFlowerShop with no language change gives the add-address title; a
        // flower shop or a changed language gives the map title.
        if (isFlowerShop != true && !baseApplication.isLanguageChanged) {
            title.setValue(baseApplication.getTransForThisKey("add_new_address_titleLbl"))
        } else {
            title.setValue(baseApplication.getTransForThisKey("mapView_screen_title"))
        }
        // The logout callback is empty, and the country lookup below still runs whether or not
        // logout was requested.
        if (!KotlinUtils.getLocationJson(baseApplication).has("ip")) {
            loginRepository.logout(LocationMapViewModel::class.java.name) { }
        }
        initViewWithCountryByIdOrCode()
    }

    private fun initViewWithCountryByIdOrCode() {
        // The country code comes from lastKnownCountry; if that is null or empty, the geo-IP
        // JSON's countryCode is used, and a JSON null there becomes a Kotlin null.
        var cc: String? = baseApplication.lastKnownCountry
        if (cc == null || cc.isEmpty()) {
            cc = KotlinUtils.getLocationJson(baseApplication).get("countryCode").let { if (it.isJsonNull) null else it.asString }
        }
        genericRepository.getCountryByIdOrCode(cc, null, LocationMapViewModel::class.java.name) { res ->
            if (res is GenericRepository.NetworkResource.Success<*>) {
                val c = res.data as Country?
                if (c != null) {
                    // A point becomes a LatLng only when both its latitude and longitude are
                    // present; otherwise defaultLatLng is used, so with no bounds at all both
                    // corners are the default and the centre equals it.
                    val longitudeA: LatLng = c.mapSettings?.defaultCamera?.bounds?.pointA?.let {
                        val latDouble = it.latitude
                        val lngDouble = it.longitude
                        if (latDouble != null && lngDouble != null) {
                            LatLng(latDouble, lngDouble)
                        } else null
                    } ?: defaultLatLng
                    val longitudeB: LatLng = c.mapSettings?.defaultCamera?.bounds?.pointB?.let {
                        val latDouble = it.latitude
                        val lngDouble = it.longitude
                        if (latDouble != null && lngDouble != null) {
                            LatLng(latDouble, lngDouble)
                        } else null
                    } ?: defaultLatLng
                    // pointB is passed as the southwest corner and pointA as the northeast corner;
                    // the Maps constructor rejects a southwest latitude above the northeast one.
                    // With pointB (24, 54) and pointA (26, 56) the centre is (25, 55).
                    val bounds = LatLngBounds(longitudeB, longitudeA)
                    // Because this runs when the country response arrives, currentLocation is then
                    // non-null, so a later resolveCurrentLocation uses this centre instead of
                    // currentLatLng or the geo-IP coordinates.
                    setCurrentLocation(Location("CameraUpdateFactory"))
                    getCurrentLocation()?.setLatitude(bounds.center.latitude)
                    getCurrentLocation()?.setLongitude(bounds.center.longitude)
                    // The country is emitted after currentLocation has been moved, so an observer
                    // reacting to it already sees the centred location.
                    country.setValue(c)
                }
            }
        }
    }

    /**
     * Both writes are skipped when deliveryDetails is null.
     */
    private fun saveLocationDetails(
        info: LocationInfo,
        location: DeliveryDetailsLocation
    ) {
        deliveryDetails?.setLocation(location)
        deliveryDetails?.setLocationInfo(info)
    }

    private fun checkForAvailableFlowerShops(
        info: LocationInfo
    ) {
        val json = JSONObject()
        try {
            json.put("latitude", currentLocation?.latitude)
            json.put("longitude", currentLocation?.longitude)
            json.put("fName", "checkForAvailableFlowerShops")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The only type filter is "flowershop", unlike the general query, which passes null for
        // the type list.
        val flowerShopTypes = ArrayList<String>()
        flowerShopTypes.add("flowershop")

        val application = getApplication<Application>()
        val repository = SuperStoreAndMarketPlaceRepository(application)

        val location = HelperLocation()
        location.latitude = currentLocation?.latitude
        location.longitude = currentLocation?.longitude

        repository.getFastClients(
            null, null, flowerShopTypes,
            LocationMapViewModel::class.java.simpleName + " isFlowerShop " + isFlowerShop,
            1000, 0, null, location
        ) { res ->
            when (res) {
                is CategoriesRepository.NetworkResource.Success<*> -> {
                    // loadingFinished is set before the result is inspected, so the loading state
                    // ends whether or not clients come back.
                    loadingFinished.setValue(true)
                    val fastClientResults =
                        res.data as FastClientResults?
                    val fastResult =
                        fastClientResults?.getResult()
                    val deliveryLocation = DeliveryDetailsLocation().apply {
                        setLatitude(getCurrentLocation()?.latitude)
                        setLongitude(getCurrentLocation()?.longitude)
                    }
                    // The location is saved into deliveryDetails whether or not any flower shop is
                    // found.
                    saveLocationDetails(info, deliveryLocation)
                    val clients = fastResult?.clients
                    if (!clients.isNullOrEmpty()) {
                        // The clients go into a static field on the repository class before
                        // flowerOrderResult fires, so an observer of that result can read them
                        // from there.
                        SuperStoreAndMarketPlaceRepository.secondClients = clients
                        flowerOrderResult.setValue(flowerOrder)
                    } else {
                        // ArrayList.toString gives "[flowershop]" here, which lets an observer
                        // tell this empty result from the general query's empty string.
                        errorText.setValue(flowerShopTypes.toString())
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    loadingFinished.setValue(true)
                    // A failed flower-shop query reports a translated error message, whereas the
                    // general query sets networkError instead.
                    locationErrorMessage.setValue(baseApplication.getTransForThisKey("error"))
                }
                else -> {}
            }
        }
    }

    private fun checkForAvailableShops(
        info: LocationInfo
    ) {
        val location = HelperLocation().apply {
            latitude = currentLocation?.latitude
            longitude = currentLocation?.longitude
        }
        superStoreRepository.getFastClients(
            null, null, null,
            LocationMapViewModel::class.java.simpleName + " isFlowerShop " + isFlowerShop,
            1000, 0, null, location
        ) { res ->
            when (res) {
                is CategoriesRepository.NetworkResource.Success<*> -> {
                    loadingFinished.setValue(true)
                    val fastClientResults =
                        res.data as FastClientResults?
                    val fastResult =
                        fastClientResults?.getResult()
                    val deliveryLocation = DeliveryDetailsLocation().apply {
                        setLatitude(getCurrentLocation()?.latitude)
                        setLongitude(getCurrentLocation()?.longitude)
                    }
                    // On an empty result the location is still saved and errorText is set to ""
                    // before returning from the callback only.
                    if (fastResult == null || fastResult.clients.isNullOrEmpty()) {
                        saveLocationDetails(info, deliveryLocation)
                        errorText.setValue("")
                        return@getFastClients
                    }
                    // matchedClient is reset to false on each pass and set true at the first
                    // client whose objectId equals currentClientId; with clients [x, y] and id "y"
                    // it ends true, and with no match it ends false.
                    for (client in fastResult.clients) {
                        setMatchedClient(false)
                        if (client.objectId == getClientId()) {
                            setMatchedClient(true)
                            break
                        }
                    }
                    showClientOrNewAddress()
                    // If either flag is true or null, the location goes into deliveryDetails; only
                    // when both are explicitly false is it written to the installation and to the
                    // application's selectedLocation and locationInfo.
                    if (this@LocationMapViewModel.isFirstAddress != false || this@LocationMapViewModel.isNewAddress != false) {
                        saveLocationDetails(info, deliveryLocation)
                    } else {
                        // When no installation loads, the application fields below are still
                        // updated but nothing is saved.
                        val installation = loginRepository.loadInstallation()
                        installation?.locationInfo = info
                        installation?.selectedLocation = deliveryLocation
                        baseApplication.selectedLocation = deliveryLocation
                        baseApplication.locationInfo = info
                        installation?.let {
                            loginRepository.saveInstallationBothOnlineAndLocal(
                                it,
                                LocationMapViewModel::class.java.name
                            )
                        }
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    loadingFinished.setValue(true)
                    networkError.setValue(true)
                }
                else -> {}
            }
        }
    }

    /**
     * The client's name is shown only when there is a non-empty client id and no returned client
     * matched it; for example, id "abc" with no match shows the name, while a match or a null id
     * shows the new-address state.
     */
    private fun showClientOrNewAddress() {
        if (!matchedClient && (currentClientId?.length ?: 0) > 0) {
            displayName.setValue(currentClientName)
        } else {
            showNewAddress.setValue(true)
        }
    }

    /**
     * Setting null lets the screen drop an error it has already shown.
     */
    fun clearErrorText() {
        errorText.setValue(null)
    }

    fun getBaseApplication(): BaseApplication = baseApplication

    fun getClientId(): String? = currentClientId

    fun getDeliveryDetails(): DeliveryDetails? = deliveryDetails

    fun getDefaultLatLng(): LatLng = defaultLatLng

    fun getMapLatLng(): LiveData<LatLng?> = mapLatLng

    fun getLoadingFinishedData(): LiveData<Boolean?> = loadingFinished

    fun getCountryData(): LiveData<Country?> = country

    fun getNetworkErrorData(): LiveData<Boolean?> = networkError

    fun getShowNewAddress(): LiveData<Boolean?> = showNewAddress

    fun getValidityResultData(): LiveData<CheckUserValidityResult?> = validityResult

    fun getLoading(): LiveData<Boolean?> = loading

    fun getLocationErrorMessageData(): LiveData<String?> = locationErrorMessage

    fun getFlowerOrderResultData(): LiveData<FlowerOrderModel?> = flowerOrderResult

    fun getDisplayName(): LiveData<String?> = displayName

    fun getErrorTextData(): LiveData<String?> = errorText

    fun getFlowerOrder(): FlowerOrderModel? = flowerOrder

    fun isLocationSelected(): Boolean = locationSelected

    fun getCurrentLatLng(): LatLng? = currentLatLng

    fun getCurrentLocation(): Location? = currentLocation

    fun getTitle(): LiveData<String?> = title

    fun isMatchedClient(): Boolean = matchedClient

    fun getFirstAddress(): Boolean? = isFirstAddress

    fun getFlowerShop(): Boolean? = isFlowerShop

    fun getNewAddress(): Boolean? = isNewAddress

    /**
     * The position is chosen in this order: an existing currentLocation, then currentLatLng, then
     * the geo-IP coordinates when their latitude is not zero. If none applies, only an error is
     * emitted.
     */
    fun resolveCurrentLocation() {
        // The end of the work is signalled through loadingFinished; loading itself is only reset
        // by clearLoading.
        loading.setValue(true)
        // The trace's "eventually" attribute records whether reverse geocoding produced an address
        // or returned null.
        val geocoderTrace = FirebasePerformance.getInstance().newTrace("Geocoder")
        geocoderTrace.putAttribute("source", "DropThePin")
        geocoderTrace.start()
        val locationInfo = LocationInfo()
        val geoIPObject = KotlinUtils.getLocationJson(baseApplication)
        if (currentLocation == null && currentLatLng != null) {
            currentLocation = Location("nullObject")
            currentLatLng?.let { currentLocation?.latitude = it.latitude }
            currentLatLng?.let { currentLocation?.longitude = it.longitude }
        } else if (currentLocation == null && geoIPObject["latitude"].asFloat != 0f) {
            currentLocation = Location("nullObject")
            currentLocation?.latitude = geoIPObject["latitude"].asDouble
            currentLocation?.longitude = geoIPObject["longitude"].asDouble
        }
        val l = currentLocation
        if (l != null) {
            // The manager is given the position first; the address fields read below are read from
            // the manager only after reverseGeocodeLast returns non-null.
            locationProviderManager?.updateLocation(l)
            if ((locationProviderManager?.reverseGeocodeLast() != null)) {
                geocoderTrace.putAttribute("eventually", "successful")
                locationInfo.setLocality(locationProviderManager?.locality)
                locationInfo.setSubLocality(locationProviderManager?.subLocality)
                locationInfo.setCountry(locationProviderManager?.countryName)

                // Only non-null address lines are kept, so the list holds zero, one or two
                // entries.
                val lines = ArrayList<String>()
                val addressLine = locationProviderManager?.addressLine
                if (addressLine != null) lines.add(addressLine)
                val secondAddressLine = locationProviderManager?.secondAddressLine
                if (secondAddressLine != null) lines.add(secondAddressLine)
                locationInfo.setLines(lines)

                locationInfo.setAdministrativeArea(locationProviderManager?.adminArea)
                // An empty or null geocoded country code falls back to the geo-IP countryCode.
                val cc = locationProviderManager?.countryCode
                locationInfo.setCountryCode(
                    if (cc.isNullOrEmpty()) KotlinUtils.getLocationJson(getBaseApplication())
                        .get("countryCode").let { if (it.isJsonNull) null else it.asString } else cc
                )
                locationInfo.setPostalCode(locationProviderManager?.postalCode)
                locationInfo.setThoroughfare(locationProviderManager?.thoroughfare)
            } else {
                geocoderTrace.putAttribute("eventually", "null")
                // Without a geocoding result the address is a single translated unnamed_road line
                // and the other address fields stay unset.
                val unknownRoadName =
                    getBaseApplication().getTransForThisKey("unnamed_road")
                val lines = ArrayList<String>()
                lines.add(unknownRoadName)
                locationInfo.setLines(lines)
            }
            geocoderTrace.stop()
            // The coordinate is taken from the resolved position in both branches, so it is set
            // even when geocoding fails.
            val coordinate = Coordinate()
            coordinate.setLatitude(l.latitude)
            coordinate.setLongitude(l.longitude)
            locationInfo.setCoordinate(coordinate)
            // An existing locationInfo on the installation is kept, but updateUser is set and the
            // installation is saved each time a position is resolved.
            val installation = loginRepository.loadInstallation()
            if (installation?.locationInfo == null) {
                installation?.locationInfo = locationInfo
            }
            installation?.updateUser = true
            installation?.let {
                loginRepository.saveInstallationBothOnlineAndLocal(
                    it,
                    LocationMapViewModel::class.java.name
                )
            }
            if (getFlowerShop() == true) {
                // The delivery details of the previous order are read before flowerOrder is replaced.
                // It is carried over only if the user picked a saved location; otherwise the new
                // order starts without it.
                val details = flowerOrder?.deliveryDetails
                flowerOrder = FlowerOrderModel(
                    locationInfo,
                    currentLocation,
                    if (isLocationSelected()) details else null
                )
                checkForAvailableFlowerShops(locationInfo)
            } else {
                checkForAvailableShops(locationInfo)
            }
        }
        // This message is fixed English text rather than a getTransForThisKey lookup like the
        // other messages.
        if (l == null) {
            loadingFinished.setValue(true)
            locationErrorMessage.setValue("Please enable location services and try again")
        }
    }

    fun setMatchedClient(matchedClient: Boolean) {
        this.matchedClient = matchedClient
    }

    fun setDefaultLatLng(defaultLatLng: LatLng) {
        this.defaultLatLng = defaultLatLng
    }

    fun setFlowerOrder(flowerOrder: FlowerOrderModel?) {
        this.flowerOrder = flowerOrder
    }

    fun setLocationSelected(locationSelected: Boolean) {
        this.locationSelected = locationSelected
    }

    fun setCurrentLatLng(currentLatLng: LatLng?) {
        this.currentLatLng = currentLatLng
    }

    fun setCurrentLocation(currentLocation: Location?) {
        this.currentLocation = currentLocation
    }

    /**
     * Has the same effect as setCurrentLocation.
     */
    fun setCurrentLocationValue(location: Location?) {
        this.currentLocation = location
    }

    /**
     * Marks the location as selected and places currentLocation on the saved coordinates, so the
     * next resolveCurrentLocation uses them directly. The new FlowerOrderModel carries only the
     * saved details, which are kept across that call because locationSelected is true. A null
     * latitude or longitude throws on the !! conversion.
     */
    fun selectLocation(selectedLocation: DeliveryDetails) {
        this.locationSelected = true
        this.currentLocation = Location("SelectedLocation")
        this.currentLocation!!.latitude = selectedLocation.getLocation().getLatitude()!!
        this.currentLocation?.let {
            it.longitude = selectedLocation.getLocation().getLongitude()!!
        }
        this.flowerOrder = FlowerOrderModel(null, null, selectedLocation)
    }

    /**
     * A result is published only when the application is not refreshing and the user is banned or
     * a foreigner. Any other success, and any failure, leaves validityChecked false, so a later
     * call queries the repository again.
     */
    fun checkUserValidity(geoIPObject: JsonObject?, deviceInfo: JsonObject?) {
        if (validityChecked) return

        val helper = CheckUserValidityHelper()
        helper.gpsInfo = baseApplication.gpsInfo
        helper.geoIP = geoIPObject
        helper.systemInfo = deviceInfo

        loginRepository.checkUserValidity(
            LocationMapViewModel::class.java.name, helper
        ) { res ->
            if (res is CategoriesRepository.NetworkResource.Success<*>) {
                val checkUserValidityResult =
                    res.data as CheckUserValidityResult?

                if (!getBaseApplication().isRefreshing) {
                    if (checkUserValidityResult?.banned == true || checkUserValidityResult?.foreigner == true) {
                        validityChecked = true
                        validityResult.setValue(checkUserValidityResult)
                    }
                }
            }
        }
    }

    /**
     * Each clear method sets its LiveData to null, so observers receive null and can treat the
     * previous event as handled.
     */
    fun clearMapLatLng() {
        mapLatLng.setValue(null)
    }

    fun clearLoadingFinished() {
        loadingFinished.setValue(null)
    }

    fun clearCountry() {
        country.setValue(null)
    }

    fun clearNetworkError() {
        networkError.setValue(null)
    }

    fun clearShowNewAddress() {
        showNewAddress.setValue(null)
    }

    fun clearValidityResult() {
        validityResult.setValue(null)
    }

    fun clearLoading() {
        loading.setValue(null)
    }

    fun clearLocationErrorMessage() {
        locationErrorMessage.setValue(null)
    }

    fun clearFlowerOrderResult() {
        flowerOrderResult.setValue(null)
    }

    fun clearDisplayName() {
        displayName.setValue(null)
    }
}

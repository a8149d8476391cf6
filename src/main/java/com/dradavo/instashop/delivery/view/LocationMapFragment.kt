/*
 * Lets the user choose a delivery point on a Google map and reports device and location details as
 * the screen works. onCreateView builds the location manager and view model, finds the map and
 * requests location permission through the host's delegate. onMapReady then positions the camera
 * and wires listeners that feed the camera centre and autocomplete picks into the view model. The
 * view model's results come back as one-shot LiveData values that the observers act on and then
 * clear, mostly by calling the host's ParentCallbacks. sendLocationInfo runs after each permission
 * outcome, each initial positioning and each location update, and rebuilds and saves the device
 * info.
 */
package com.dradavo.instashop.delivery.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.appboy.Appboy
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentLocationMapBinding
import com.dradavo.instashop.delegates.permissions.PermissionAction
import com.dradavo.instashop.delegates.permissions.PermissionDelegate
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.viewModel.LocationMapViewModel
import com.dradavo.instashop.delivery.viewModel.LocationMapViewModelFactory
import com.dradavo.instashop.extensions.hideKeyboard
import com.dradavo.instashop.extensions.isTablet
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.models.kotlin_models.CheckUserValidityResult
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.location.LocationProviderCallback
import com.dradavo.instashop.utils.location.LocationProviderManager
import com.dradavo.instashop.ipBlock.view.IPBlockingActivity
import java.util.Locale

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) hands the map back to onMapReady, and
 * LocationProviderCallback so that the location manager can call onLocationReceived.
 */
class LocationMapFragment : Fragment(), OnMapReadyCallback, LocationProviderCallback {

    /**
     * Set only through setParentCallbacks. Every use goes through a safe call, so while it is
     * null, navigation events and even the permission request are silently dropped.
     */
    private var parentCallbacks: ParentCallbacks? = null
    /**
     * Zoom used by moveCamera unless a caller passes another. The IP-based positions use 10 and
     * the country case uses 6.
     */
    private val defaultZoom = 15.0f
    /**
     * Coarse and fine location are requested together in one delegate request.
     */
    private val locationPermissions =
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    /**
     * Stays null until onMapReady, so moveCamera and adjustMapControls return early, and the
     * my-location calls do nothing, before the map exists.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created in onCreateView only when an activity is attached. Every later use is null-safe, so
     * a null manager just means no fix is ever read.
     */
    private var locationManager: LocationProviderManager? = null
    /**
     * Holds the latest permission outcome. It decides which branch loadInitialLocation takes,
     * whether updateMapForCountry moves the camera and whether sendLocationInfo starts a validity
     * check.
     */
    private var permissionGranted = false
    /**
     * Looked up in the child fragment manager. Its view is what adjustMapControls searches for the
     * map's built-in controls.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * These three are assigned in onCreateView, and any method that runs before it throws on
     * access.
     */
    private lateinit var viewModel: LocationMapViewModel
    private lateinit var binding: FragmentLocationMapBinding
    private lateinit var baseApplication: BaseApplication

    /**
     * setMyLocationEnabled is called inside delegate callbacks, where lint cannot tie the call to
     * a permission check.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationPermission() {
        // Runs from onCreateView and from the my-location button. If there is no host or the host
        // has no delegate, nothing is requested and no callback runs.
        parentCallbacks?.getPermissionDelegate()?.requestPermissions(object : PermissionAction {
            override val permissions: Array<String>
                get() = locationPermissions
            override val requestCode: Int
                get() = 1340

            // Starts location updates, sets the flag and then, 300 ms later on the main thread,
            // positions the camera and shows the my-location layer.
            override fun onPermissionGranted() {
                locationManager?.startLocationUpdates()
                permissionGranted = true
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        // The flag is read again when the delayed block runs, so a denial that
                        // arrives inside the 300 ms window skips the reload and turns the layer
                        // off.
                        if (permissionGranted) {
                            loadInitialLocation()
                        }
                        googleMap?.setMyLocationEnabled(permissionGranted)
                        googleMap?.uiSettings?.setMyLocationButtonEnabled(permissionGranted)
                    },
                    300
                )
            }

            // Denial leaves the map alone but still sends device info. With the flag false,
            // sendLocationInfo does not start a validity check.
            override fun onPermissionDenied() {
                permissionGranted = false
                sendLocationInfo()
            }

            // Handled like a denial, and the my-location layer and button are also switched off.
            override fun onShowRationale() {
                permissionGranted = false
                googleMap?.setMyLocationEnabled(permissionGranted)
                googleMap?.uiSettings?.setMyLocationButtonEnabled(permissionGranted)
                sendLocationInfo()
            }
        })
    }

    /**
     * Picks the first camera target that applies: IP location for a new address without
     * permission, then the saved selected location, then the device fix, then IP location. Because
     * this is a when, a matching branch ends the search even if it moves nothing. For example,
     * newAddress true without permission and a stored IP latitude of 0.0 matches the first branch,
     * skips its inner if and tries no fallback. Device info is sent afterwards in every case.
     */
    private fun loadInitialLocation() {
        val locationJson = KotlinUtils.getLocationJson(baseApplication)

        try {
            when {
                // New address without permission - use IP geolocation
                (viewModel.getNewAddress() == true) && !permissionGranted -> {
                    // An IP latitude of exactly 0.0 counts as no IP result.
                    if (locationJson.has("latitude") && locationJson.get("latitude").asFloat != 0.0f) {
                        viewModel.setDefaultLatLng(
                            LatLng(
                                locationJson.get("latitude").asDouble,
                                locationJson.get("longitude").asDouble
                            )
                        )
                        moveCamera(viewModel.getDefaultLatLng(), 10f)
                        // Only this branch hides the my-location button, since no permission has
                        // been given here.
                        googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
                    }
                }

                // Use last selected address
                viewModel.getFirstAddress() == true -> {
                    val location = baseApplication.selectedLocation
                    if (location != null) {
                        viewModel.setDefaultLatLng(
                            LatLng(
                                location.latitude,
                                location.longitude
                            )
                        )
                        viewModel.setCurrentLatLng(viewModel.getDefaultLatLng())
                        moveCamera(viewModel.getDefaultLatLng(), defaultZoom)
                    }
                }

                // Use current location from permission
                locationManager != null && locationManager?.location != null -> {
                    viewModel.setCurrentLocation(locationManager?.location)
                    viewModel.setCurrentLatLng(
                        if (viewModel.getCurrentLocation() != null)
                            LatLng(
                                viewModel.getCurrentLocation()!!.latitude,
                                viewModel.getCurrentLocation()!!.longitude
                            )
                        else
                            null
                    )
                    viewModel.getCurrentLatLng()?.let { moveCamera(it) }
                }

                // Fall back to IP geolocation
                locationJson.has("latitude") && locationJson.get("latitude").asFloat != 0.0f -> {
                    viewModel.setDefaultLatLng(
                        LatLng(
                            locationJson.get("latitude").asDouble,
                            locationJson.get("longitude").asDouble
                        )
                    )
                    moveCamera(viewModel.getDefaultLatLng(), 10f)
                }
            }
        } catch (_: SecurityException) {
        }

        // Runs after any branch, including after a swallowed SecurityException, so every
        // positioning resends device info.
        sendLocationInfo()
        // Comes after positioning and returns at once if the map is not ready.
        adjustMapControls()

    }

    /**
     * Turns the camera centre into a Location and stores it as the current location value. It is
     * called on every move and on idle, so the confirm button resolves whatever point sits under
     * the centre.
     */
    private fun updateLocationFromCamera() {
        val latLng = googleMap?.cameraPosition?.target ?: return
        val location = Location("nullObject")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude

        viewModel.setCurrentLocationValue(location)
    }

    /**
     * Each observer acts only on a non-null value and then calls the matching clear method. This
     * way one emission is handled once, and a view re-created later does not replay it. Observers
     * are bound to the view lifecycle and stop with onDestroyView.
     */
    private fun observeViewModel() {
        viewModel.getTitle().observe(viewLifecycleOwner) { title ->
            title?.let { parentCallbacks?.onPlaceName(it, viewModel.getFlowerShop() == true) }
        }

        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            loading?.let {
                // toggleLoading is called only for true, but the value is cleared for any non-null
                // value.
                if (it == true) baseApplication.toggleLoading(activity, false)
                viewModel.clearLoading()
            }
        }

        viewModel.getLoadingFinishedData().observe(viewLifecycleOwner) { finished ->
            finished?.let {
                // Refreshes user data only when the value is true. A false value is just cleared.
                if (it) baseApplication.refreshUserData()
                viewModel.clearLoadingFinished()
            }
        }

        viewModel.getNetworkErrorData().observe(viewLifecycleOwner) { error ->
            error?.let {
                activity?.let { act -> baseApplication.handleNetworkError(act) }
                viewModel.clearNetworkError()
            }
        }

        // Camera moves asked for by the view model. If the map is not ready, moveCamera returns
        // and the request is still cleared.
        viewModel.getMapLatLng().observe(viewLifecycleOwner) { latLng ->
            latLng?.let {
                moveCamera(it)
                viewModel.clearMapLatLng()
            }
        }

        viewModel.getCountryData().observe(viewLifecycleOwner) { country ->
            country?.let {
                // Its effect depends on the country's map settings and the permission flag, as
                // updateMapForCountry shows.
                updateMapForCountry(it)
                viewModel.clearCountry()
            }
        }

        viewModel.getDisplayName().observe(viewLifecycleOwner) { name ->
            name?.let {
                // The name is put into the unsupported-client message.
                showUnsupportedClientDialog(it)
                viewModel.clearDisplayName()
            }
        }

        viewModel.getShowNewAddress().observe(viewLifecycleOwner) { show ->
            show?.let {
                showEditDeliveryDetailsFromViewModel()
                viewModel.clearShowNewAddress()
            }
        }

        // A validity result always opens the blocking activity with that result's title and
        // message.
        viewModel.getValidityResultData().observe(viewLifecycleOwner) { result ->
            result?.let {
                showIpBlockedScreen(it)
                viewModel.clearValidityResult()
            }
        }

        viewModel.getFlowerOrderResultData().observe(viewLifecycleOwner) { order ->
            order?.let {
                // Hands the resolved flower order to the host to move on.
                parentCallbacks?.goToNextScreen(it)
                viewModel.clearFlowerOrderResult()
            }
        }

        viewModel.getLocationErrorMessageData().observe(viewLifecycleOwner) { message ->
            message?.let {
                // The message value is passed to openUrl as the address to open.
                activity?.let { act -> baseApplication.openUrl(it, act) }
                viewModel.clearLocationErrorMessage()
            }
        }

        viewModel.getErrorTextData().observe(viewLifecycleOwner) { text ->
            text?.let {
                // The error text travels to the host as the location name, together with the
                // current delivery details.
                parentCallbacks?.onLocationSelected(it, viewModel.getDeliveryDetails())
                viewModel.clearErrorText()
            }
        }
    }

    /**
     * Asks for the map asynchronously, and the answer arrives in onMapReady. Confirming only asks
     * the view model to resolve the current location. What happens next arrives through the
     * observers.
     */
    private fun setupMapAndButton() {
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        binding.confirmButton.text =
            baseApplication.translate("mapView_confirmationBtn_title").removeDiacritics()
        binding.confirmButton.setOnClickListener {
            viewModel.resolveCurrentLocation()
        }

        // The saved-address row is set up only in the flower-shop flow.
        if (viewModel.getFlowerShop() == true) {
            updateAddressSelectionButton()
        }
    }

    /**
     * Called from onMapReady, so the autocomplete exists once a map does. The requested place
     * fields are ID, NAME and LAT_LNG, and only LAT_LNG is read below.
     */
    private fun setupAutocomplete() {
        val autoFragment =
            childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment
        autoFragment.setPlaceFields(listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG))

        // These views are found inside the Places widget by its own ids. If a lookup finds
        // nothing, the safe calls skip that styling.
        val editTextInput = autoFragment.view?.findViewById<EditText>(R.id.places_autocomplete_search_input)
        editTextInput?.apply {
            textSize = 17f
            gravity = Gravity.START
            activity?.let { setTextColor(ContextCompat.getColor(it, R.color.black)) }
            setPadding(0, 20, 0, 0)
        }

        val searchIcon = autoFragment.view?.findViewById<ImageView>(R.id.places_autocomplete_search_button)
        searchIcon?.apply {
            setImageResource(R.drawable.ic_translate_black_32)
            setPadding(20, 0, 20, 0)
        }

        autoFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(aPlace: Place) {
                // Makes sure a Location object exists so the picked coordinates can be written
                // into it in place.
                if (viewModel.getCurrentLocation() == null) {
                    viewModel.setCurrentLocation(Location("nullObject"))
                }

                // A place returned without coordinates is ignored.
                aPlace.latLng?.let {
                    if (viewModel.getCurrentLocation() != null) {
                        viewModel.getCurrentLocation()!!.longitude = it.longitude
                        viewModel.getCurrentLocation()!!.latitude = it.latitude
                        viewModel.setCurrentLatLng(
                            if (viewModel.getCurrentLocation() != null)
                                LatLng(
                                    viewModel.getCurrentLocation()!!.latitude,
                                    viewModel.getCurrentLocation()!!.longitude
                                )
                            else
                                null
                        )
                        viewModel.getCurrentLatLng()?.let { latLng -> moveCamera(latLng) }
                    } else {
                        moveCamera(LatLng(it.latitude, it.longitude))
                    }
                }
            }

            // Autocomplete errors are not acted on.
            override fun onError(status: Status) {}
        })
    }

    /**
     * Moves two of the map's own views. The view held as locationButton becomes 120×120 px, sits
     * at bottom-end with 60 px end and 300 px bottom margins. The view tagged "GoogleWatermark"
     * moves to top-start.
     */
    private fun adjustMapControls() {
        // The map's own controls are there only once the map is ready (under Robolectric it never is).
        if (googleMap == null) return
        val mapView = mapFragment?.view
        // Looks up the view with id parsed from "1", takes its parent and looks for id "2" there.
        // The cast to View is non-null, so the first view must exist once the map is ready.
        val locationButton =
            (mapView?.findViewById<View>(Integer.parseInt("1"))?.parent as View)
                .findViewById<View>(Integer.parseInt("2"))
        val rlp = RelativeLayout.LayoutParams(120, 120)
        // In RelativeLayout, an anchor of 0 removes a rule. So the opposing rules are cleared
        // before the new ones are set.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        rlp.setMargins(0, 0, 60, 300)
        locationButton?.layoutParams = rlp

        val logoButton = mapView!!.findViewWithTag<View>("GoogleWatermark")
        val rlp1 = logoButton.layoutParams as RelativeLayout.LayoutParams
        // The watermark keeps its existing params object, so the old bottom, left and end rules
        // have to be removed before it is pinned to top and start.
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
        logoButton.layoutParams = rlp1
    }

    /**
     * Jumps without animation and does nothing before onMapReady. Callers that leave out zoom get
     * 15.
     */
    private fun moveCamera(current: LatLng, zoom: Float = defaultZoom) {
        val map = googleMap ?: return
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(current, zoom))
    }

    /**
     * Acts only when the country has map settings with a default camera and permission is not
     * granted. Even then, the default camera value itself is not used: the camera goes to the
     * current location at zoom 6, or stays put if there is none.
     */
    private fun updateMapForCountry(country: com.dradavo.instashop.models.pojo_models.Country) {
        country.mapSettings?.let { mapSettings ->
            if (mapSettings.defaultCamera != null && !permissionGranted) {
                var currentLatLng = viewModel.getCurrentLocation()?.let {
                    LatLng(
                        viewModel.getCurrentLocation()!!.latitude,
                        viewModel.getCurrentLocation()!!.longitude
                    )
                }
                if (currentLatLng != null) {
                    moveCamera(current = currentLatLng, zoom = 6f)
                }
            }
        }
    }

    /**
     * Shows the saved-address row, with translated text, only when the application holds at least
     * one delivery detail. A null or empty list hides it.
     */
    private fun updateAddressSelectionButton() {
        val deliveryDetailsList = baseApplication.deliveryDetailsList
        if (deliveryDetailsList != null && deliveryDetailsList.isNotEmpty()) {
            binding.mapContainer.visibility = View.VISIBLE
            binding.addressText.text =
                baseApplication.translate("mapView_addressSelectionBtn_title")
            binding.mapContainer.setOnClickListener {
                parentCallbacks?.onAddressSelectionRequested()
            }
        } else {
            binding.mapContainer.visibility = View.GONE
        }
    }

    /**
     * Shows the translated text with %client% replaced by the display name, plus Cancel and OK
     * buttons. OK continues to the edit or next-screen step. Nothing is shown without an activity.
     */
    private fun showUnsupportedClientDialog(displayName: String) {
        activity?.let { act ->
            SweetAlertDialog(act, SweetAlertDialog.NORMAL_TYPE).apply {
                setTitleText(baseApplication.translate("oops"))
                setContentText(
                    baseApplication.translate("client_not_supported_in_location")
                        .replace("%client%", displayName)
                )
                setCancelText(baseApplication.translate("Cancel"))
                setConfirmText(baseApplication.translate("ok"))
                showCancelButton(true)
                setConfirmClickListener { sDialog ->
                    showEditDeliveryDetailsFromViewModel()
                    sDialog.dismiss()
                }
            }.show()
        }
    }

    /**
     * Only when both flags are exactly false does the host go to the next screen with no order. A
     * null or true flag opens delivery details editing. For example, firstAddress false and
     * newAddress true opens editing with newAddress true.
     */
    private fun showEditDeliveryDetailsFromViewModel() {
        if (viewModel.getFirstAddress() == false && viewModel.getNewAddress() == false) {
            parentCallbacks?.goToNextScreen()
        } else {
            parentCallbacks?.showEditDeliveryDetails(
                viewModel.isMatchedClient(),
                viewModel.getDeliveryDetails(),
                viewModel.getNewAddress() == true
            )
        }
    }

    /**
     * The blocking screen gets the result's title and message as extras.
     */
    private fun showIpBlockedScreen(checkResult: CheckUserValidityResult) {
        val intent = Intent(activity, IPBlockingActivity::class.java)
        intent.putExtra("title", checkResult.title)
        intent.putExtra("message", checkResult.message)
        startActivity(intent)
    }

    /**
     * Rebuilds the installation's device info and saves it. Sending a valid coordinate to the user
     * record is part of the same pass. It needs an attached activity, since requireActivity throws
     * otherwise.
     */
    private fun sendLocationInfo() {
        val loginRepository = LoginRepository(baseApplication)
        var user = loginRepository.loadUser()

        // A fix counts only when both coordinates are non-null and non-zero. The same test guards
        // the GPS block further down.
        if (locationManager != null && locationManager!!.latitude != null && locationManager!!.latitude != 0.0 && locationManager!!.longitude != null && locationManager!!.longitude != 0.0) {
            val deliveryDetailsLocation =
                DeliveryDetailsLocation()
            deliveryDetailsLocation.latitude = locationManager?.latitude
            deliveryDetailsLocation.longitude = locationManager?.longitude
            val location =
                Gson().toJson(deliveryDetailsLocation, DeliveryDetailsLocation::class.java)
            user?.lastKnownLocation = location
            val list: MutableList<String> = ArrayList()
            list.add("id")
            list.add("objectId")
            list.add("lastKnownLocation")
            // The list names the fields handed to the repository together with the user. It saves
            // only when a user was loaded.
            user?.let { loginRepository.saveUserLocallyAndOnline(it, LocationMapFragment::class.java.simpleName, list,null) }
            baseApplication.setLastKnownLocation(deliveryDetailsLocation)
        }

        val installation = loginRepository.loadInstallation()
        var deviceInfo: JsonObject?
        var keyboards: String?
        if (installation?.deviceInfo == null) {
            deviceInfo = JsonObject()
            keyboards = try {
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).currentInputMethodSubtype?.locale ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            // Stored device info is reused and changed in place. It must already hold a
            // "keyboards" string, otherwise reading it throws.
            deviceInfo = installation.deviceInfo
            val inputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputLocale = inputMethodManager.currentInputMethodSubtype?.locale ?: ""
            val value = deviceInfo!!.get("keyboards").asString
            // If the current input locale is already in the stored list (case-insensitive),
            // keyboards keeps the stored list. Otherwise it is appended with a comma, for
            // example "en_US" plus "fr_FR" gives "en_US,fr_FR". An empty stored value gives just
            // the input locale.
            keyboards =
                if (value.lowercase(Locale.getDefault()).contains(inputLocale.lowercase(Locale.getDefault())))
                    // The match is by substring. So an empty input locale, or "en" against a
                    // stored "en_US", keeps the stored value unchanged.
                    value
                else if (value == "") inputLocale
                else "$value,$inputLocale"
        }


        val metrics = DisplayMetrics()
        // On API 30 and above the activity's display is used, on older releases the window
        // manager's default display. Screen size is taken from getSize, and it stays 0×0 if no
        // display is found.
        val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.display?.apply {
                getRealMetrics(metrics)
            }
        } else {
            this.activity?.windowManager?.defaultDisplay?.apply {
                getMetrics(metrics)
            }
        }

        val size = Point()
        display?.getSize(size)
        // Non-null here because both branches above assign deviceInfo.
        deviceInfo!!.addProperty("screenHeight", size.y)
        deviceInfo.addProperty("screenWidth", size.x)


        // Carrier comes from the telephony service's network operator name.
        val telephonyManager =
            requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        deviceInfo.addProperty(
            "carrier",
            telephonyManager.networkOperatorName
        )

        // deviceType is "tablet" or "phone", as decided by the isTablet extension.
        if (requireActivity().isTablet()) {
            deviceInfo.addProperty("deviceType", "tablet")
        } else {
            deviceInfo.addProperty("deviceType", "phone")
        }



        // Read before the fix check so that the country code is stored later even when there are
        // no coordinates.
        val countryCode = locationManager?.countryCode
        val gpsInfo = JsonObject()
        // Add the GPS location to the device info
        if (locationManager != null && locationManager!!.latitude != null && locationManager!!.latitude != 0.0 && locationManager!!.longitude != null && locationManager!!.longitude != 0.0) {
            gpsInfo.addProperty("country", locationManager?.countryName)
            baseApplication.setCountryCode(countryCode)
            gpsInfo.addProperty("countryCode", countryCode)
            gpsInfo.addProperty("address", locationManager?.addressLine)
            gpsInfo.addProperty("postal_code", locationManager?.postalCode)
            gpsInfo.addProperty("latitude", locationManager?.latitude)
            gpsInfo.addProperty("longitude", locationManager?.longitude)
            gpsInfo.addProperty("city", locationManager?.locality)
            // The locality is also set as the home city of the messaging SDK's current user.
            val currentUser = Appboy.getInstance(activity).currentUser
            currentUser?.setHomeCity(locationManager?.locality)
            deviceInfo.add("gpsInfo", gpsInfo)
            baseApplication.setGpsInfo(gpsInfo)
        }

        // Add the IP-based location to the device info
        val geoIP = KotlinUtils.getLocationJson(baseApplication)
        deviceInfo.add("geoIP", geoIP)

        deviceInfo.addProperty("keyboards", keyboards)
        deviceInfo.addProperty("language", Locale.getDefault().language)
        deviceInfo.addProperty("os", "Android")
        deviceInfo.addProperty("pushEnabled", true)
        // Each Build value is written under the key shown, and several keys differ from the Build
        // field names, so readers of deviceInfo must use these keys.
        deviceInfo.addProperty("manufacturer", Build.MANUFACTURER)
        deviceInfo.addProperty("model", Build.MODEL)
        deviceInfo.addProperty("BuildId", Build.ID)
        deviceInfo.addProperty("board", Build.BOARD)
        deviceInfo.addProperty("BuildDevice", Build.DEVICE)
        deviceInfo.addProperty("uniquely", Build.FINGERPRINT)
        deviceInfo.addProperty("hard", Build.HARDWARE)
        deviceInfo.addProperty("host", Build.HOST)
        deviceInfo.addProperty("product", Build.PRODUCT)
        deviceInfo.addProperty("serial", Build.SERIAL)
        // The build number and version string are literals here, and are stored both on the
        // application and in deviceInfo.
        baseApplication.setAppBuild(661)

        deviceInfo.addProperty("appVersion", "6.6.16 (661)")
        deviceInfo.addProperty("appBuild", 661)
        // The application always gets the new info. The installation is updated and saved online
        // and locally only if one was loaded.
        baseApplication.setDeviceInfo(deviceInfo)

        installation?.deviceInfo = deviceInfo
        installation?.let { loginRepository.saveInstallationBothOnlineAndLocal(it, LocationMapFragment::class.java.simpleName) }
        // A missing country code is stored as "". This overwrites the value set in the GPS block.
        val location1 = countryCode ?: ""
        baseApplication.setCountryCode(location1)
        // Only with permission is the validity check started. Its result comes back through the
        // observer that opens the blocking screen.
        if (permissionGranted) {
            viewModel.checkUserValidity(geoIP, deviceInfo)
        }
    }

    /**
     * The order matters: the location manager goes into the view model factory, and
     * setupMapAndButton, the permission callbacks and the observers all need the view model.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_location_map, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication

        // Initialize Places
        activity?.applicationContext?.let {
            // Initializes Places with the key from string resources before the autocomplete
            // fragment is used in onMapReady.
            Places.initialize(it, getString(R.string.maps_api_key))
        }

        // The location manager exists only while an activity is attached. It must be created
        // before the view model factory, which receives it. Its updates stop in onDestroyView.
        locationManager = activity?.let { LocationProviderManager(it, callback = this) }
        locationManager?.startLocationUpdates()

        // These keys must match the ones newInstance writes. Missing arguments default to false or
        // null.
        val newAddress = arguments?.getBoolean("com.dradavo.instashop.newAddress") ?: false
        val firstAddress = arguments?.getBoolean("firstAddress") ?: false
        val currentClientId = arguments?.getString("currentClientId")
        val currentClientName = arguments?.getString("currentClientName")
        val flowerShop = arguments?.getBoolean("flowershop") ?: false

        val viewModelFactory = LocationMapViewModelFactory(
            baseApplication, locationManager,
            firstAddress, newAddress, currentClientId, currentClientName, flowerShop
        )
        // Scoped to this fragment, so the view model outlives view re-creation, and the factory is
        // used only when none exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LocationMapViewModel::class.java)

        setupMapAndButton()
        requestLocationPermission()
        observeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the updates started in onCreateView. A new manager is created when the view is
        // built again.
        locationManager?.stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view. The deep-link path is cleared only when the removeDeepLinkValue
        // argument is true.
        EventManager.logScreenView(baseApplication, "location_selection")
        if (arguments?.getBoolean("removeDeepLinkValue", false) ?: false) {
            EventManager.parseLinkPath(null)
        }
        activity?.hideKeyboard()
    }

    /**
     * When the map exists, the camera position and the current location are written under
     * "camera_position" and "location".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        googleMap?.let {
            outState.putParcelable("camera_position", it.cameraPosition)
            outState.putParcelable("location", viewModel.getCurrentLocation())
            super.onSaveInstanceState(outState)
        }
    }

    /**
     * Stores the map and positions the camera first, so that the listeners and autocomplete set up
     * afterwards work on a placed map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        loadInitialLocation()

        googleMap.setOnCameraIdleListener {
            updateLocationFromCamera()
        }

        // Any camera move marks the location as not selected, then stores the new centre.
        googleMap.setOnCameraMoveListener {
            viewModel.setLocationSelected(false)
            updateLocationFromCamera()
        }

        setupAutocomplete()

        // Asks for permission again on each tap. Returning false lets the map keep its default
        // behaviour of centring on the user.
        googleMap.setOnMyLocationButtonClickListener {
            requestLocationPermission()
            false
        }
    }

    /**
     * Must be called before the view is created, because onCreateView already asks the host for
     * its permission delegate.
     */
    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    fun selectLocation(location: DeliveryDetails) {
        // Moves the camera to the saved address at the default zoom, then hands that address to
        // the view model.
        val latLng = LatLng(
            location.location.latitude,
            location.location.longitude
        )
        viewModel.setCurrentLatLng(latLng)
        viewModel.getCurrentLatLng()?.let { moveCamera(current = it, zoom = defaultZoom) }
        viewModel.selectLocation(location)
    }

    /**
     * Each location update resends device and location info. A fix whose lookup was still running
     * when the screen was left is dropped, as sending it needs the activity.
     */
    override fun onLocationReceived() {
        if (isAdded) sendLocationInfo()
    }

    /**
     * Contract the host implements. The defaults on showEditDeliveryDetails and goToNextScreen let
     * the fragment call them with fewer arguments, for example going on with no flower order.
     */
    interface ParentCallbacks {
        fun onLocationSelected(locationName: String?, deliveryDetails: DeliveryDetails?)
        fun onPlaceName(name: String, flowerShop: Boolean?)
        fun onAddressSelectionRequested()
        fun showEditDeliveryDetails(
            matchedClient: Boolean? = false,
            deliveryDetails: DeliveryDetails? = null,
            newAddress: Boolean = false
        )

        fun goToNextScreen(flowerOrder: FlowerOrderModel? = null)
        /**
         * Returning null makes requestLocationPermission do nothing.
         */
        fun getPermissionDelegate(): PermissionDelegate?
    }

    companion object {
        /**
         * Packs the flags into arguments under the keys that onCreateView and onResume read.
         * newAddress and forceToThisAddress use the package-prefixed keys.
         */
        fun newInstance(
            firstAddress: Boolean = false,
            newAddress: Boolean = false,
            forceToThisAddress: Boolean = false,
            currentClientId: String? = null,
            currentClientName: String? = null,
            flowerShop: Boolean = false,
            removeDeepLinkValue: Boolean = false,
        ): LocationMapFragment {
            val fragment = LocationMapFragment()
            val args = Bundle()
            args.putBoolean("firstAddress", firstAddress)
            args.putBoolean("com.dradavo.instashop.newAddress", newAddress)
            args.putBoolean("com.dradavo.instashop.forceToThisAddress", forceToThisAddress)
            args.putString("currentClientId", currentClientId)
            args.putString("currentClientName", currentClientName)
            args.putBoolean("flowershop", flowerShop)
            args.putBoolean("removeDeepLinkValue", removeDeepLinkValue)
            fragment.arguments = args
            return fragment
        }
    }
}

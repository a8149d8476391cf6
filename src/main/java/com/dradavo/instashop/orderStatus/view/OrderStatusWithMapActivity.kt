/*
 * Shows a live tracking map for one order: the customer's position from the intent, a driver
 * marker moved by websocket messages, and a minutes estimate. onCreate wires the binding, view
 * model and a socket client keyed by orderId; onMapReady stores the map and, only when a customer
 * latitude exists, adds the customer marker and starts the socket subscription. Each message
 * updates the title texts, driver marker and pulse circle, then the estimate, which comes from a
 * Mapbox route or from the message ETA scaled by distance. The last estimate and update time per
 * order live in shared preferences as "value_orderId" strings. The view-model listener callbacks
 * run the cancel and call button animations and the cancel request.
 */
package com.dradavo.instashop.orderStatus.view

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.api.directions.v5.models.coordinatesList
import com.mapbox.api.directions.v5.routeOptions
import com.mapbox.common.MapboxOptions
import com.mapbox.geojson.Point
import com.tinder.scarlet.Stream
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle
import com.tinder.scarlet.websocket.WebSocketEvent
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.getBitmapDescriptor
import com.dradavo.instashop.extensions.gone
import com.dradavo.instashop.extensions.showAlert
import com.dradavo.instashop.extensions.visible
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.orderStatus.view.CallToClientActivity
import com.dradavo.instashop.repositories.ErrorReporter
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.NativeLibrary
import com.dradavo.instashop.utils.PreferencesHelper
import com.dradavo.instashopdialog.InstashopDialog
import com.dradavo.instashop.databinding.FragmentOrderStatusWithMapBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dradavo.instashop.models.kotlin_models.CancelOrderResult
import com.dradavo.instashop.models.kotlin_models.TrackOrderHelper
import com.dradavo.instashop.orderStatus.DriverMapWebSocketInterface
import com.dradavo.instashop.orderStatus.sockets.ScarletClientDynamicParameters
import com.dradavo.instashop.orderStatus.sockets.TrackingMessage
import com.dradavo.instashop.orderStatus.event.OrderCanceledEvent
import com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel
import kotlin.collections.emptySet
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class OrderStatusWithMapActivity : BaseActivity3(), OnMapReadyCallback, OrderStatusWithMapViewModel.Listener {
    /**
     * Number of pulsing circles around the driver marker; each index gets its own animator,
     * delayed by index times one second.
     */
    private val circleCount = 1
    private val circleDuration = 2500
    /**
     * Slots start null and are filled by updateCircles on the first animation frame for that
     * index, then reused on later frames.
     */
    private var circles = arrayOfNulls<Circle>(circleCount)
    /**
     * Every circle animator repeats forever, so each one is kept here for onDestroy to cancel.
     */
    private val circleAnimators = mutableListOf<ValueAnimator>()
    /**
     * At most one marker move runs at a time; animateDriverMarker cancels this one before starting
     * the next.
     */
    private var driverMarkerAnimator: ValueAnimator? = null
    /**
     * Creates one looping animator from `from` to `to` whose frames redraw the circle at
     * `currentPosition`; the animator restarts from `from` after each cycle of circleDuration ms.
     */
    private fun animateCircles(
        gMap: GoogleMap,
        circles: Array<Circle?>,
        from: Int,
        to: Int,
        colorFraction: Int,
        currentPosition: Int
    ) {
        val valueAnimator = ValueAnimator.ofInt(from, to).apply {
            duration = circleDuration.toLong()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            // Staggers circles by index; with circleCount 1 the only index is 0, so there is no
            // delay.
            startDelay = currentPosition * 1000L
        }
        valueAnimator.addUpdateListener { valueAnimator ->
            updateCircles(
                gMap,
                circles,
                currentPosition,
                to,
                colorFraction,
                valueAnimator
            )
        }
        circleAnimators.add(valueAnimator)
        valueAnimator.start()
    }

    private var gaveATip = false
    private var showGiveATip = false
    private lateinit var viewBinding: FragmentOrderStatusWithMapBinding
    private lateinit var viewModel: OrderStatusWithMapViewModel
    private var googleMap: GoogleMap? = null
    private var driverMarker: Marker? = null
    /**
     * Holds the last Mapbox minute count that was accepted, compared in the directions callback;
     * the starting 100 means any first result under 100 minutes counts as lower.
     */
    private var zoomLevel = 100
    private var orderId = ""
    private var delivered: Boolean = false
    /**
     * Baseline value from distanceMiles, taken from the first message on the local-estimate path;
     * 0.0 means no baseline yet.
     */
    private var distanceMeters = 0.0
    /**
     * Kept as is unless the intent carries a non-null "orderClientPhone".
     */
    private var clientPhone = "+971"
    private var clientName = ""
    private var giveATipText = ""
    private var orderHistoryItem: OrderHistoryItem? = null
    private var socketClient: DriverMapWebSocketInterface? = null
    private var socketParams: HashMap<String, Any?>? = null

    /**
     * Finds the first saved entry containing orderId, strips the "_orderId" suffix and parses the
     * rest; for orderId "A1", "12_A1" gives 12. A remainder that is not an integer makes parseInt
     * throw.
     */
    private fun getSavedEta(): Int{
        val eta = PreferencesHelper.getPreferences(
            "MY_GLOBAL_SETTINGS", application.applicationContext
        ).getStringSet("latestETASavedPerOrderId", emptySet())?.find { it.contains(orderId) }?.replace("_$orderId","")
        // 0 means nothing saved; onCreate and the local estimate both read 0 as "no saved ETA".
        return if(eta!=null) Integer.parseInt(eta)
        else 0
    }

    /**
     * Same lookup as getSavedEta but on the timestamp set, parsed as a Long; 0 when nothing is
     * saved, so the first check always sees a large gap.
     */
    private fun getSavedUpdateTimestamp(): Long{
        val timestamp = PreferencesHelper.getPreferences(
            "MY_GLOBAL_SETTINGS", application.applicationContext
        ).getStringSet("latestUpdateTimestampPerOrderId", emptySet())?.find { it.contains(orderId) }?.replace("_$orderId","")
        return if(timestamp!=null) java.lang.Long.parseLong(timestamp)
        else 0
    }

    /**
     * Copies the stored set into a new set before editing, since the set returned by getStringSet
     * must not be changed in place. Then it swaps this order's entry: eta 7 for order "A1" stores
     * "7_A1" and drops the old "_A1" entry. Entries of other orders stay.
     */
    fun saveEta(eta: Int){
        val etasSaved = mutableSetOf<String>()
        val preferences = PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", application.applicationContext)
        val oldSaved = preferences.getStringSet("latestETASavedPerOrderId", emptySet())
        val entryToRemove = oldSaved?.find { it.contains(orderId) }
        oldSaved?.let { etasSaved.addAll(it) }
        entryToRemove?.let { etasSaved.remove(it) }
        etasSaved.add("${eta}_$orderId")
        with(preferences.edit()) {
            putStringSet("latestETASavedPerOrderId", etasSaved)
            // apply() writes asynchronously; the in-memory preferences already hold the new set
            // for the next read.
            apply()
        }
    }

    /**
     * Same replace-one-entry scheme as saveEta, on the timestamp set, so one timestamp is kept per
     * order.
     */
    private fun saveUpdateTimestamp(latestResponseTimestamp : Long){
        val timestampsSaved = mutableSetOf<String>()
        val preferences = PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", application.applicationContext)
        val oldSaved = preferences.getStringSet("latestUpdateTimestampPerOrderId", emptySet())
        val entryToRemove = oldSaved?.find { it.contains(orderId) }
        oldSaved?.let { timestampsSaved.addAll(it) }
        entryToRemove?.let { timestampsSaved.remove(it) }
        timestampsSaved.add("${latestResponseTimestamp}_$orderId")
        with(preferences.edit()) {
            putStringSet("latestUpdateTimestampPerOrderId", timestampsSaved)
            apply()
        }
    }

    /**
     * Throttles ETA writes: it returns true only when more than etaUpdateInterval, scaled by 1000
     * to milliseconds, has passed since the saved time. Example: interval 30 and saved 1_000_000
     * gives true for 1_030_001 and false for 1_030_000.
     */
    fun shouldUpdateEta(latestResponseTimestamp : Long): Boolean {
        val savedUpdateTimestamp = getSavedUpdateTimestamp()
        val timeDifference = latestResponseTimestamp - savedUpdateTimestamp

        return if (timeDifference > (viewModel.etaUpdateInterval * 1000)) {
            // The check records the new time itself, so two calls with the same timestamp give
            // true and then false; the caller calls it once per message.
            saveUpdateTimestamp(latestResponseTimestamp)
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the binding gets it and before the listener and
        // initialize calls below.
        viewModel = OrderStatusWithMapViewModel(this)
        viewBinding = DataBindingUtil.setContentView(
            this,
            R.layout.fragment_order_status_with_map
        ) as FragmentOrderStatusWithMapBinding
        // MapView needs onCreate before getMapAsync; the lifecycle overrides below forward the
        // remaining events.
        viewBinding.mapView.onCreate(savedInstanceState)
        viewBinding.mapView.getMapAsync(this)
        viewBinding.setViewModel(viewModel)
        viewModel.listener = this
        viewModel.initialize()
        orderHistoryItem = BaseActivity.APP.getCurrentOrderHistoryItem()
        orderId = intent.getStringExtra("orderId") ?: ""
        giveATipText = intent.getStringExtra("giveATipText") ?: ""
        gaveATip = intent.getBooleanExtra("gaveATip", false)
        showGiveATip = intent.getBooleanExtra("showGiveATip", false)
        viewModel.showGiveATip = showGiveATip
        viewModel.giveATipText = giveATipText
        viewModel.gaveATip = gaveATip
        // The tip label is underlined only when a tip is offered and has not been given yet.
        if (showGiveATip && !gaveATip) {
            viewBinding.giveATipLabel.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        }
        // Coordinates are rounded to 6 decimals; a missing extra stays 0.0, which onMapReady and
        // handleSocketMessage treat as "no customer location".
        viewModel.latitude = roundTo(intent.getDoubleExtra("latitude", 0.0), 6)
        viewModel.longitude = roundTo(intent.getDoubleExtra("longitude", 0.0), 6)

        if (intent.hasExtra("orderClientPhone") && intent.getStringExtra("orderClientPhone") != null) {
            clientPhone = intent.getStringExtra("orderClientPhone") ?: ""
        }
        if (intent.hasExtra("orderClientName")) {
            clientName = intent.getStringExtra("orderClientName") ?: ""
        }
        viewModel.orderId = orderId
        viewModel.client = orderHistoryItem?.client
        viewModel.clientId = intent.getStringExtra("clientId") ?: ""

        // The socket URL carries the orderId as `type` and the current session token as a query
        // parameter.
        socketParams = HashMap()
        socketParams!!["socketUrl"] =
            "${NativeLibrary.driverAppSocketsEndpointPath}?app=userApp&type=$orderId&instashop-session-token=${
                LoginRepository(application).loadUserSessionToken()?.sessionToken
            }"
        // The client is cached per orderId and tied to the foreground lifecycle of this activity,
        // so Scarlet connects only while the activity is in the foreground.
        socketClient = ScarletClientDynamicParameters.getOrCreate(
            orderId,
            application,
            AndroidLifecycle.ofLifecycleOwnerForeground(application, this)
        ).driverMap

        viewModel.orderStatus?.observe(this) { status -> onStatusChanged(status) }
        // A saved ETA for this order is shown right away with the route texts; with none, the
        // title falls back to the translated "order_status" and a loading indicator replaces the
        // minutes.
        val savedETA = getSavedEta()
        if(savedETA == 0){
            viewModel.titleField.set(BaseActivity.APP.getTransForThisKey("order_status"))
            viewBinding.loadingIndicator.visible()
            viewBinding.minutesText.gone()
        }else{
            viewModel.titleField.set("Driver on route")
            viewModel.subtitleField.set("Your order is out for delivery")
            viewModel.minutes.set(savedETA.toString())
            viewBinding.loadingIndicator.gone()
            viewBinding.minutesText.visible()
        }
    }

    /**
     * Only "InTransitToCustomerTitle" gives the route texts; any other value, null included, shows
     * the not-delivered texts.
     */
    private fun onStatusChanged(status: String?) {
        if (status == "InTransitToCustomerTitle") {
            viewModel.titleField.set("Driver on route")
            viewModel.subtitleField.set("Your order is out for delivery")
        } else {
            viewModel.titleField.set("Not Delivered")
            viewModel.subtitleField.set("The driver has not delivered your order")
        }
    }

    /**
     * Rounds the value to the given number of decimal places.
     */
    fun roundTo(value: Double, decimal: Int): Double {
        // Builds 10^decimal by repeated multiplication; 25.1234567 with decimal 6 uses 1e6, rounds
        // 25123456.7 to 25123457 and returns 25.123457. kotlin.math.round breaks ties to the even
        // integer, and decimal 0 or below leaves multiplier 1.
        var multiplier = 1.0
        repeat(decimal) { multiplier *= 10 }
        return round(value * multiplier) / multiplier
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.apply {
            this@OrderStatusWithMapActivity.googleMap = this
            // Without a customer latitude there is no customer marker and no socket subscription.
            if (viewModel.latitude != 0.0) {
                val myLocation = LatLng(viewModel.latitude, viewModel.longitude)
                val markerOptions = MarkerOptions()
                    .icon(getBitmapDescriptor(R.drawable.ic_dot, this@OrderStatusWithMapActivity))
                    .position(myLocation)
                    .title("")
                addMarker(markerOptions)
                // The camera moves only after map tiles finish loading, animating to zoom 15 on
                // the customer.
                setOnMapLoadedCallback { moveCameraToMe(myLocation) }
                subscribeToSocket()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the looping animators so their update listeners stop touching the map and
        // driverMarker once the activity is gone.
        circleAnimators.forEach { it.cancel() }
        circleAnimators.clear()
        driverMarkerAnimator?.cancel()
        viewBinding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewBinding.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(BaseActivity.APP, "order_status")
        BaseActivity.APP.setCurrentScreen("OrderStatusWithMapActivity", this, null)
        viewBinding.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewBinding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.mapView.onStop()
    }

    /**
     * Listens to socket events. When the connection opens it sends a trackOrder command with
     * orderId and the logged-in user's objectId, and it passes each message to handleSocketMessage
     * until delivery is seen.
     */
    private fun subscribeToSocket() {
        socketClient?.observeEvents()?.start(object : Stream.Observer<WebSocketEvent> {
            override fun onNext(data: WebSocketEvent) {
                if (data is WebSocketEvent.OnConnectionOpened) {
                    Timber.tag("Sockets").d("Socket ::: Connection opened $data")
                    val commandData =
                        TrackOrderHelper(
                            orderId, "trackOrder",
                            LoginRepository(BaseActivity.APP).loadUser()?.objectId
                        )
                    socketClient?.sendTrackOrder(commandData)
                } else if (data is WebSocketEvent.OnConnectionClosing) {
                    Timber.tag("Sockets").d("Socket ::: Connection closing $data")
                } else if (data is WebSocketEvent.OnConnectionClosed) {
                    Timber.tag("Sockets").d("Socket ::: Connection closed $data")
                } else if (data is WebSocketEvent.OnConnectionFailed) {
                    Timber.tag("Sockets").d("Socket ::: Connection failed ${data.throwable}")
                } else if (data is WebSocketEvent.OnMessageReceived) {
                    // The receive time is what shouldUpdateEta compares against the saved
                    // timestamp.
                    val timestamp = System.currentTimeMillis()
                    if(!delivered) {
                        // Turns the message's toString into raw JSON by removing the "Text(value="
                        // prefix and every ")" character in the text.
                        val mResponse = data.message.toString()
                            .replace("Text(value=", "")
                            .replace(")", "")
                        // Empty payloads and those containing "notFound" are dropped without
                        // touching the UI or the saved timestamp.
                        if (mResponse.isEmpty() || mResponse.contains("notFound"))
                            return
                        // shouldUpdateEta is evaluated, and may save the timestamp, before the
                        // message is parsed.
                        handleSocketMessage(mResponse, shouldUpdateEta(timestamp))
                        Timber.tag("Sockets").d(mResponse)
                    }
                } else {
                    Timber.tag("Sockets").d("Socket Unknown event ::: $data")
                    ErrorReporter(BaseActivity.APP).reportError(
                        null, "", "Socket Unknown event ::: $data", "", ""
                    )
                }
            }

            override fun onComplete() {
                Timber.tag("Sockets").d("Socket ::: on complete")
                // Drops the cached client so a later getOrCreate builds a fresh one.
                ScarletClientDynamicParameters.clearInstance()
            }

            override fun onError(e: Throwable) {
                Timber.tag("Sockets").d("Socket ::: on error $e")
                ErrorReporter(BaseActivity.APP).reportError(
                    e, "", "Socket ::: on error", "", ""
                )
            }
        })
    }

    /**
     * Parses one tracking message, sets the translated texts, places or moves the driver marker,
     * frames the camera and refreshes the minutes. `shouldUpdateEta` decides whether the new
     * minutes are saved and shown.
     */
    private fun handleSocketMessage(mResponse: String, shouldUpdateEta: Boolean) {
        val mMessage = Gson().fromJson(mResponse, TrackingMessage::class.java)
        if(mMessage.status!=null) {
            // Keys come from the lower-cased status: "Delivered" reads "delivered_title" and
            // "delivered_subtitle", with "%shop%" replaced by clientName.
            viewModel.titleField.set(BaseActivity.APP.getTransForThisKey("${mMessage.status!!.lowercase()}_title").replace("%shop%", clientName))
            viewModel.subtitleField.set(BaseActivity.APP.getTransForThisKey("${mMessage.status!!.lowercase()}_subtitle").replace("%shop%", clientName))
            // After delivery, later socket messages are ignored and the activity finishes after a
            // 2 second delay.
            if(mMessage.status.equals("Delivered")){
                delivered = true
                GlobalScope.launch {
                    delay(2000)
                    finish()
                }
            }
        }else{
            viewModel.titleField.set("")
            viewModel.subtitleField.set("")
        }

        // A delivered message changes only the texts; the map and minutes stay as they were.
        if(delivered) return
        // Views and map objects are changed on the main dispatcher because this runs from the
        // socket callback.
        GlobalScope.launch(Dispatchers.Main) {
            PreferencesHelper.getPreferences(
                "MY_GLOBAL_SETTINGS", application.applicationContext
            )
            // Without a customer location the raw eta.seconds value goes into the minutes field;
            // null shows 35 and any value of 0 or less shows "1".
            if (viewModel.latitude == 0.0) {
                viewBinding.loadingIndicator.gone()
                viewBinding.minutesText.visible()
                val etaSeconds = mMessage.eta!!.seconds
                if (etaSeconds != null && etaSeconds <= 0) viewModel.minutes.set("1")
                else viewModel.minutes.set("${mMessage.eta!!.seconds ?: 35}")
                val lat = mMessage.location!!.latitude!!
                val lng = mMessage.location!!.longitude!!
                val latLng = LatLng(lat, lng)
                // The first message creates a marker with the default icon; later ones slide it
                // with animateDriverMarker.
                if (driverMarker == null) {
                    driverMarker = googleMap?.addMarker(
                        MarkerOptions()
                            .position(latLng)
                    )
                } else {
                    animateDriverMarker(driverMarker, latLng)
                }
                // The camera follows the driver at zoom 15 once map loading completes.
                googleMap?.setOnMapLoadedCallback {
                    moveCameraToLatLng(latLng)
                }
            } else {
                val lat = mMessage.location!!.latitude!!
                val lng = mMessage.location!!.longitude!!
                val latLng2 = LatLng(lat, lng)
                // The first message creates the centred driver icon and starts the pulse circles;
                // updateCircles reads driverMarker, which is assigned here before any animator
                // starts.
                if (driverMarker == null) {
                    driverMarker = googleMap?.addMarker(
                        MarkerOptions()
                            .position(latLng2)
                            .icon(
                                getBitmapDescriptor(
                                    R.drawable.ic_driver_marker,
                                    this@OrderStatusWithMapActivity
                                )
                            )
                            .anchor(0.5f, 0.5f)
                            .title("")
                    )
                    // Integer division gives 1, so the circle alpha (128 - radius value) * 1 fades
                    // from 128 to 0 as each pulse grows.
                    val intervalAlpha = 255 / 128
                    for (currentPosition in 0 until circleCount) {
                        googleMap?.let {
                            animateCircles(
                                it,
                                circles,
                                0,
                                128,
                                intervalAlpha,
                                currentPosition
                            )
                        }
                    }
                } else {
                    animateDriverMarker(driverMarker, latLng2)
                }
                // Bounds cover both the customer and the driver so both markers stay in view.
                val latLng = LatLng(viewModel.latitude, viewModel.longitude)
                val builder = LatLngBounds.Builder().apply {
                    include(latLng)
                    include(LatLng(mMessage.location!!.latitude!!, mMessage.location!!.longitude!!))
                }
                val bounds = builder.build()

                val width = viewBinding.mapView.getWidth()
                val height = viewBinding.mapView.getHeight()
                // Padding is 20% of the shorter map side; a 1080 by 1500 view gives 216 pixels.
                val padding = (min(width, height) * 0.2).toInt()

                try {
                    // fitBounds passes the measured view size; fitBoundsDefault uses padding 0
                    // without a size.
                    googleMap?.setOnMapLoadedCallback { fitBounds(bounds, width, height, padding) }
                } catch (exception: Exception) {
                    googleMap?.setOnMapLoadedCallback { fitBoundsDefault(bounds) }
                }

                // The Mapbox route is used only when the config enables it and has a non-empty
                // token; otherwise minutes are estimated locally from the message ETA.
                if(LoginRepository(BaseActivity.APP).loadConfig()!!.shouldUseMapBoxDirections() && !LoginRepository(BaseActivity.APP).loadConfig()!!.getMapBoxAccessToken().isNullOrEmpty()){

                    // Point.fromLngLat takes longitude first, unlike LatLng.
                    val origin = Point.fromLngLat(viewModel.longitude, viewModel.latitude)
                    val destination = Point.fromLngLat(mMessage.location!!.longitude!!, mMessage.location!!.latitude!!)

                    val someBearing = mMessage.location!!.bearing!!.toFloat()

                    val accessToken = LoginRepository(BaseActivity.APP).loadConfig()!!.getMapBoxAccessToken()
                    if (accessToken != null) {
                        MapboxOptions.setAccessToken(accessToken)

                        // The coordinate list runs from the driver's position to the customer's
                        // position, so the route duration is the driver's remaining drive.
                        val routeOptions = RouteOptions.builder()
                            .profile("driving")
                            .coordinatesList(
                                listOf(
                                    destination,
                                    origin
                                )
                            )
                            .build()

                        val mapboxApi = MapboxDirections.builder()
                            .accessToken(accessToken)
                            .routeOptions(routeOptions)
                            .build()

                        mapboxApi.enqueueCall(object : Callback<DirectionsResponse?> {
                            override fun onFailure(
                                call: Call<DirectionsResponse?>,
                                t: Throwable
                            ) {
                                Timber.tag("Sockets").d("Throwable: %s", t.toString())
                            }

                            override fun onResponse(
                                call: Call<DirectionsResponse?>,
                                response: Response<DirectionsResponse?>
                            ) {
                                Timber.tag("Sockets").d("response: %s", call.toString())
                                if (response.isSuccessful) {
                                    // Route duration in seconds is cut to whole minutes: 754 s
                                    // gives 12. No route or no body gives 0, which is then raised
                                    // to 1.
                                    var mapboxTotalMins = response.body()?.routes()?.getOrNull(0)?.duration()?.let {
                                        (it / 60).toInt()
                                    } ?: 0
                                    val location1 = Location("").apply {
                                        latitude = viewModel.latitude
                                        longitude = viewModel.longitude
                                    }
                                    val location2 = Location("").apply {
                                        latitude = mMessage.location!!.latitude!!
                                        longitude = mMessage.location!!.longitude!!
                                    }
                                    if(mapboxTotalMins <= 0) mapboxTotalMins = 1
                                    // A result is dropped when the driver is under 150 m from the
                                    // customer and the minutes exceed the last accepted value.
                                    // Example: last 5, 100 m apart, new 8 is dropped, while new 3
                                    // is kept and stored in zoomLevel.
                                    if(!(location1.distanceTo(location2)<150 && mapboxTotalMins > zoomLevel)) {
                                        zoomLevel = mapboxTotalMins
                                    }else{
                                        return
                                    }

                                    // zoomLevel is already updated here, even when the throttle
                                    // below keeps this value from being saved or shown.
                                    if(!shouldUpdateEta) return

                                    saveEta(mapboxTotalMins)
                                    viewModel.minutes.set("$mapboxTotalMins")
                                    viewBinding.minutesText.visible()
                                    viewBinding.loadingIndicator.gone()
                                }
                            }
                        })
                    }
                }else{
                    // The first message on this path stores its distance as the baseline; minutes
                    // are eta.seconds / 60 in integer division, so the default 35 seconds gives 0.
                    if (distanceMeters == 0.0) {
                        val totalDistance =
                            distanceMiles(
                                viewModel.latitude,
                                viewModel.longitude,
                                mMessage.location!!.latitude!!,
                                mMessage.location!!.longitude!!
                            )
                        distanceMeters = totalDistance
                        var totalMins = (mMessage.eta!!.seconds ?: 35) / 60
                        // A 0 result falls back to the saved ETA; if that is also 0, the minutes
                        // show "-" with the loading indicator.
                        if(totalMins == 0) totalMins = getSavedEta()
                        if(totalMins == 0) {
                            viewModel.minutes.set("-")
                            viewBinding.loadingIndicator.visible()
                            viewBinding.minutesText.gone()
                        }else{
                            // return@launch leaves only this coroutine; the throttle keeps the
                            // minutes as they were.
                            if(!shouldUpdateEta) return@launch
                            saveEta(totalMins)
                            viewModel.minutes.set("$totalMins")
                            viewBinding.loadingIndicator.gone()
                            viewBinding.minutesText.visible()
                        }
                    } else {
                        val distance =
                            distanceMiles(
                                viewModel.latitude,
                                viewModel.longitude,
                                mMessage.location!!.latitude!!,
                                mMessage.location!!.longitude!!
                            )
                        // Scales the message ETA by how much of the baseline distance remains:
                        // baseline 2.0, now 1.0 and eta 600 s give 600 * 0.5 / 60 = 5 minutes.
                        val ratio = distance / distanceMeters
                        val totalMins = ((mMessage.eta!!.seconds ?: 35) * ratio / 60).toInt()
                        if(!shouldUpdateEta) return@launch
                        saveEta(totalMins)
                        viewModel.minutes.set("$totalMins")
                        viewBinding.loadingIndicator.gone()
                        viewBinding.minutesText.visible()
                    }
                }
            }
        }
    }

    /**
     * Resizes circle `currentPosition` for one animation frame so the pulse keeps a similar size
     * on screen at any zoom, and fades it as it grows. The circle is created on its first frame
     * and updated on later ones.
     */
    private fun updateCircles(
        gMap: GoogleMap,
        circles: Array<Circle?>,
        currentPosition: Int,
        to: Int,
        colorFraction: Int,
        valueAnimator: ValueAnimator
    ) {
        // Distance in metres between the far-left and near-right corners, the diagonal of the
        // visible map.
        val p1 = gMap.projection.visibleRegion.farLeft
        val p3 = gMap.projection.visibleRegion.nearRight

        val results = FloatArray(4)
        Location.distanceBetween(p1.latitude, p1.longitude, p3.latitude, p3.longitude, results)
        val distance = results[0]

        val newRadius = valueAnimator.animatedValue as Int
        // Radius scales with that diagonal: value 128 on a 3000 m view gives 128 * 2 = 256 m.
        // Under 150 m it becomes value / 15, so 128 gives 8 m.
        val radius = if (distance < 150) {
            newRadius / 15
        } else {
            (newRadius * (distance / 1500)).toInt()
        }

        val circle = circles[currentPosition]
        if (circle != null) {
            circle.setCenter(driverMarker!!.position)
            circle.setRadius(radius.toDouble()) // In meters
            // Alpha drops as the radius value rises: value 0 gives alpha 128 and value 128 gives
            // alpha 0.
            circle.setFillColor(Color.argb((to - newRadius) * colorFraction, 238, 46, 94))
            circle.setStrokeWidth(0.0f)
        } else {
            circles[currentPosition] = gMap.addCircle(
                CircleOptions()
                    .center(driverMarker!!.position)
                    .radius(radius.toDouble()) // In meters
                    .fillColor(Color.argb((to - newRadius) * colorFraction, 238, 46, 94))
                    .strokeWidth(0.0f)

            )
        }
    }

    // Moves the marker towards the new position in 100 incremental steps over 4 seconds
    private fun animateDriverMarker(marker: Marker?, latLangB: LatLng) {
        marker?.let {
            // Cancelling first stops two animators from both adding offsets to the same marker.
            driverMarkerAnimator?.cancel()
            val valueAnimator = ValueAnimator.ofFloat(0f, 100f)
            driverMarkerAnimator = valueAnimator
            // Each frame adds only the change since the last frame as a share of the full
            // difference. Values 25 then 40 move the marker another 15% of latDiff and lngDiff,
            // and a full run adds 100%.
            var previousStep = 0f

            // Differences are taken once, from the marker's position when the move starts,
            // including a spot reached partway through a cancelled move.
            val latDiff = latLangB.latitude - marker.position.latitude
            val lngDiff = latLangB.longitude - marker.position.longitude
            valueAnimator.duration = 4000

            valueAnimator.addUpdateListener { updatedAnimation ->
                val deltaStep = updatedAnimation.animatedValue as Float - previousStep
                previousStep = updatedAnimation.animatedValue as Float
                marker.setPosition(
                    LatLng(
                        marker.position.latitude + latDiff * deltaStep * 1 / 100,
                        marker.position.longitude + deltaStep * lngDiff * 1 / 100
                    )
                )
            }
            valueAnimator.start()
        }
    }

    // Great-circle distance in statute miles
    private fun distanceMiles(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Spherical law of cosines: the central angle in degrees times 60 gives nautical miles,
        // and times 1.1515 gives statute miles. Points one degree of latitude apart give 60 *
        // 1.1515 = 69.09.
        var theta = lon1 - lon2
        var dist =
            sin(deg2rad(lat1)) * sin(deg2rad(lat2)) + cos(deg2rad(lat1)) * cos(deg2rad(lat2)) * cos(
                deg2rad(theta)
            )
        dist = acos(dist)
        dist = rad2deg(dist)
        dist *= 60 * 1.1515
        return dist
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    private fun moveCameraToMe(myLocation: LatLng) {
        // Animates to zoom 15 on the given point; fitBounds below moves the camera at once
        // instead.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15f))
    }

    private fun fitBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
    }

    private fun moveCameraToLatLng(latLng: LatLng) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    private fun fitBoundsDefault(bounds: LatLngBounds) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
    }

    companion object

    /**
     * Resets "scooterHideAt" to 0, posts OrderCanceledEvent on the app event bus so other screens
     * can react, and closes this screen.
     */
    private fun onCancelConfirmed(pDialog: InstashopDialog) {
        PreferencesHelper.getPreferences(
            "MY_GLOBAL_SETTINGS", application.applicationContext
        ).edit {
            putLong("scooterHideAt", 0)
        }
        BaseActivity.APP.getEventBus().post(OrderCanceledEvent())
        finish()
    }

    /**
     * Handles the cancel request result. Failure dismisses the progress dialog and shows the
     * message. Success with canceled true shows an alert whose confirm runs onCancelConfirmed; a
     * false or null flag shows errorMsg, and null data shows a generic error. Any other resource
     * state leaves the progress dialog open.
     */
    private fun handleCancelResult(
        pDialog: InstashopDialog,
        it: CategoriesRepository.NetworkResource<CancelOrderResult>
    ) {
        when (it) {
            is CategoriesRepository.NetworkResource.Failure -> {
                pDialog.dismiss()
                BaseActivity.APP.showErrorMessage(it.message, this)
            }
            is CategoriesRepository.NetworkResource.Success -> {
                pDialog.dismiss()
                when {
                    (it.data != null) -> {
                        if ((it.data as CancelOrderResult).canceled == true) {
                            InstashopDialog(this, 2).also { pDialog ->
                                pDialog.showAlert(BaseActivity.APP.getTransForThisKey("Order_canceled"),
                                    confirmText = BaseActivity.APP.getTransForThisKey("Ok"),
                                    onSweetClick = { dialog ->
                                        onCancelConfirmed(dialog)
                                    }, showCancel = false
                                )
                            }
                        } else
                            BaseActivity.APP.showErrorMessage(
                                (it.data as CancelOrderResult).errorMsg,
                                this
                            )
                    }
                    else -> BaseActivity.APP.showGenericError(this)
                }
            }
            else -> {}
        }

    }

    /**
     * Opens the call screen with the order and client extras, then plays the same button reset as
     * hideCallAnimation: call button back in, confirm and dismiss out.
     */
    override fun openCallToClient() {
        startActivity(Intent(this, CallToClientActivity::class.java).apply {
            putExtra("orderId", orderId)
            putExtra("clientPhone", clientPhone)
            putExtra("clientName", clientName)
            putExtra("clientId", orderHistoryItem?.client?.objectId)
        })
        YoYo.with(Techniques.SlideInLeft)
            .duration(500)
            .playOn(viewBinding.callButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.callConfirmButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.callDismissButton)
    }

    /**
     * Restores the cancel row: the cancel button slides back in while the confirm and abort
     * buttons slide out.
     */
    override fun showDeliveredAnimation() {
        YoYo.with(Techniques.SlideInLeft)
            .duration(500)
            .playOn(viewBinding.cancelOrderButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.confirmCancelButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.abortCancelButton)
    }

    /**
     * Swaps the cancel button for confirm and abort; they are made visible first so their slide-in
     * can be seen.
     */
    override fun showOnRouteAnimation() {
        YoYo.with(Techniques.SlideOutLeft)
            .duration(500)
            .playOn(viewBinding.cancelOrderButton)
        viewBinding.confirmCancelButton.visibility = View.VISIBLE
        viewBinding.abortCancelButton.visibility = View.VISIBLE
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .playOn(viewBinding.confirmCancelButton)
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .playOn(viewBinding.abortCancelButton)
    }

    /**
     * Collapses the cancel row as showDeliveredAnimation does. It then shows a non-cancelable
     * progress dialog and asks the view model to cancel with reason "order"; handleCancelResult
     * dismisses the dialog when a result arrives.
     */
    override fun showCancelAnimation() {
        YoYo.with(Techniques.SlideInLeft)
            .duration(500)
            .playOn(viewBinding.cancelOrderButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.confirmCancelButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.abortCancelButton)

        InstashopDialog(this, 5).also { pDialog ->
            pDialog.progressHelper.barColor = Color.parseColor("#FFFC4959")
            pDialog.setTitleText(BaseActivity.APP.getTransForThisKey("Order_status_canceling"))
            pDialog.setCancelable(false)
            pDialog.show()

            viewModel.cancelOrder(orderId, "order") { it ->
                handleCancelResult(pDialog, it)
            }
        }
    }

    /**
     * Swaps the call button for confirm and dismiss, making them visible before they slide in.
     */
    override fun showCallAnimation() {
        YoYo.with(Techniques.SlideOutLeft)
            .duration(500)
            .playOn(viewBinding.callButton)
        viewBinding.callConfirmButton.visibility = View.VISIBLE
        viewBinding.callDismissButton.visibility = View.VISIBLE
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .playOn(viewBinding.callConfirmButton)
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .playOn(viewBinding.callDismissButton)
    }

    /**
     * Reverses showCallAnimation: the call button returns, and confirm and dismiss slide out.
     */
    override fun hideCallAnimation() {
        YoYo.with(Techniques.SlideInLeft)
            .duration(500)
            .playOn(viewBinding.callButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.callConfirmButton)
        YoYo.with(Techniques.SlideOutRight)
            .duration(500)
            .playOn(viewBinding.callDismissButton)
    }
}

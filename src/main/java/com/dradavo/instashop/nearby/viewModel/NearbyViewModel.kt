/*
 * Backs a nearby-shops map screen by turning the repository's client list into map features and
 * list items, and by reacting to taps on the map. Taps go first to the info-window layer, which
 * publishes the matching shop as the selected item, and otherwise to the marker layer, which draws
 * an info-window bitmap for the marker and toggles its "selected" flag. Feature properties are
 * changed in place and then republished as a new FeatureCollection so observers redraw. Location
 * display is switched on separately through enableLocation once permissions are granted.
 */
package com.dradavo.instashop.nearby.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.utils.AdjustEventObject
import timber.log.Timber

class NearbyViewModel(application: Application) : AndroidViewModel(application) {

    private val _features = MutableLiveData<FeatureCollection>()
    val features: LiveData<FeatureCollection> = _features

    private val _clientItems = MutableLiveData<List<DataItem.ClientItem>>()
    val clientItems: LiveData<List<DataItem.ClientItem>> = _clientItems

    private val _selectedItem = MutableLiveData<DataItem.ClientItem?>()
    val selectedItem: LiveData<DataItem.ClientItem?> = _selectedItem

    fun getApp(): BaseApplication {
        return app
    }

    /**
     * Initializers and init blocks run in declaration order, so this is set before init runs; the
     * cast throws if the application is not a BaseApplication.
     */
    private val app: BaseApplication = getApplication<Application>() as BaseApplication

    init {
        Timber.tag("NearbyViewModel").d("NearbyViewModel initialized")
        
        // The client list is read once, at construction; a null list yields an empty
        // FeatureCollection and an empty item list.
        val clients = SuperStoreAndMarketPlaceRepository.fifthClients
        _features.setValue(toFeatureCollection(clients))
        _clientItems.setValue(clients?.map { DataItem.ClientItem(it) } ?: emptyList())

        Timber.tag("NearbyViewModel").d("Found ${clients?.size} shops")
        // Must follow the _clientItems assignment, because tracking reads the items back from that
        // LiveData.
        trackNearbyShops()
    }

    /**
     * Returns null for both a null and an empty list, so with no shops the tracker receives null
     * rather than an empty list.
     */
    private fun extractClients(items: List<DataItem.ClientItem>?): List<Client>? {
        if (items.isNullOrEmpty()) return null
        val clients = mutableListOf<Client>()
        items.forEach { item ->
            clients.add(item.client)
        }
        return clients
    }

    private fun trackNearbyShops() {
        val items = _clientItems.value
        val clients = extractClients(items)

        AdjustEventObject.trackVendorListView(getApplication<Application>(), clients, null)
    }

    fun handleMapClick(
        mapboxMap: MapboxMap,
        coordinates: LatLng
    ): Boolean {
        // The tap's LatLng is projected back to screen pixels because rendered-feature queries
        // work on screen points.
        val screenPoint = mapboxMap.projection.toScreenLocation(coordinates)
        val infoWindowFeatures = mapboxMap.queryRenderedFeatures(screenPoint, "INFO_WINDOW_LAYER_ID")

        // The info-window layer is checked first so a tap on an open info window selects that shop
        // instead of toggling the marker beneath it; the Boolean reports whether the tap was
        // consumed.
        return if (infoWindowFeatures.isNotEmpty()) {
            handleInfoWindowClick(mapboxMap, coordinates)
        } else {
            handleMarkerClick(mapboxMap, coordinates)
        }
    }

    private fun handleInfoWindowClick(
        mapboxMap: MapboxMap,
        coordinates: LatLng
    ): Boolean {
        val screenPoint = mapboxMap.projection.toScreenLocation(coordinates)
        val infoWindowFeatures = mapboxMap.queryRenderedFeatures(screenPoint, "INFO_WINDOW_LAYER_ID")

        if (infoWindowFeatures.isNotEmpty()) {
            val feature = infoWindowFeatures[0]
            // Matches the feature's "id" property against client objectId; if no client matches,
            // nothing is selected but the tap is still reported as consumed.
            _clientItems.value?.find { it.client.objectId == feature.getStringProperty("id") }?.let {
                selectItem(it)
            }
            return true
        }
        return false
    }

    private fun handleMarkerClick(
        mapboxMap: MapboxMap,
        coordinates: LatLng
    ): Boolean {
        val screenPoint = mapboxMap.projection.toScreenLocation(coordinates)
        val markerFeatures = mapboxMap.queryRenderedFeatures(screenPoint, "MARKER_LAYER_ID")

        if (markerFeatures.isNotEmpty()) {
            val feature = markerFeatures[0]
            mapboxMap.style?.let {
                addInfoWindow(feature, it, null)
            }

            // Toggle the clicked marker and deselect all others; republish only if something changed
            var totalSelected = 0
            val clickedId = feature.getStringProperty("id")
            // Example: A is selected and B is tapped, so toggle flips B to true (1) and deselect
            // clears A (1), total 2. Tapping the selected A again flips it to false (1) with
            // nothing else to clear. The toggle counts every feature whose id matches, so the
            // total is above zero whenever the tapped id is present.
            totalSelected += toggleSelection(_features.value?.features(), clickedId)
            totalSelected += deselectOthers(_features.value?.features(), clickedId)

            _features.value?.features()?.let {
                if (totalSelected > 0) {
                    _features.setValue(FeatureCollection.fromFeatures(it))
                }
            }
            return true
        } else {
            // A tap on empty map clears every selection; when nothing was selected the count is 0
            // and no new value is published.
            val totalSelected = deselectOthers(_features.value?.features(), null)
            _features.value?.features()?.let {
                if (totalSelected > 0) {
                    _features.setValue(FeatureCollection.fromFeatures(it))
                }
            }
        }
        return false
    }

    /**
     * A null clickedId never equals a feature id, so every selected feature is cleared.
     */
    private fun deselectOthers(features: List<Feature>?, clickedId: String?): Int {
        var count = 0
        features?.forEach {
            if (it.getStringProperty("id") != clickedId) {
                if (it.getBooleanProperty("selected")) {
                    it.properties()?.addProperty("selected", false)
                    count++
                }
            }
        }
        return count
    }

    private fun toggleSelection(features: List<Feature>?, clickedId: String): Int {
        var count = 0
        features?.forEach {
            if (it.getStringProperty("id") == clickedId) {
                val currentState = it.getBooleanProperty("selected")
                it.properties()?.addProperty("selected", !currentState)
                count++
            }
        }
        return count
    }

    private fun addInfoWindow(
        symbolFeature: Feature,
        style: Style,
        logo: Drawable?
    ) {
        // Only the first call, with no logo, returns early when an image for this id already
        // exists; this keeps each marker from starting a second logo load.
        if (style.getImage(symbolFeature.getStringProperty("id")) != null && logo == null)
            return

        val inflater = app.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.layout_map_custom_info_window, null)

        view.findViewById<TextView>(R.id.tv_map_info_window_title)!!.text = symbolFeature.getStringProperty("name")
        view.findViewById<ImageView>(R.id.iv_map_info_window_icon)!!.setImageDrawable(logo)

        val bitmap = viewToBitmap(view)

        // The style image is keyed by the feature id, so an existing image has to be removed
        // before the version with the logo is added.
        if (style.getImage(symbolFeature.getStringProperty("id")) != null)
            style.removeImage(symbolFeature.getStringProperty("id"))

        style.addImage(symbolFeature.getStringProperty("id"), bitmap)

        // Load the logo once, then redraw the info window with it
        if (logo == null) {
            // When the logo arrives, this method runs again with a non-null logo, which skips the
            // early return, redraws the bitmap, replaces the image, and does not start another
            // load.
            val target = object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    addInfoWindow(symbolFeature, style, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            }
            Glide.with(app)
                .load(symbolFeature.getStringProperty("logoURL"))
                .into(target)
        }
    }

    @SuppressLint("MissingPermission")
    fun enableLocation(mapboxMap: MapboxMap) {
        // Without location permission nothing happens; the lint suppression above relies on this
        // check.
        if (PermissionsManager.areLocationPermissionsGranted(app)) {
            val locationComponent = mapboxMap.locationComponent
            // The callback runs once the style is loaded, since activation options need the style.
            mapboxMap.getStyle { style ->
                activateLocationComponent(locationComponent, style)
            }
        }
    }

    private fun activateLocationComponent(
        locationComponent: LocationComponent,
        style: Style
    ) {
        val locationComponentActivationOptions =
            LocationComponentActivationOptions.builder(app, style).build()
        locationComponent.activateLocationComponent(locationComponentActivationOptions)
        locationComponent.setLocationComponentEnabled(true)
        locationComponent.setCameraMode(24)
        locationComponent.setRenderMode(4)
    }

    private fun toFeatureCollection(clients: List<Client>?): FeatureCollection {
        val features = mutableListOf<Feature>()
        clients?.forEach { client ->
            if (client.location?.latitude != -1.0) {
                val longitude = client.location?.longitude ?: 0.0
                val latitude = client.location?.latitude ?: 0.0
                val feature = Feature.fromGeometry(Point.fromLngLat(longitude, latitude))
                feature.properties()?.apply {
                    addProperty("id", client.objectId)
                    addProperty("name", client.name)
                    addProperty("logoURL", client.logoUrl)
                    // Every feature starts unselected; the marker-tap handlers flip this flag.
                    addProperty("selected", false)
                }
                features.add(feature)
            }
        }
        return FeatureCollection.fromFeatures(features)
    }

    private fun selectItem(item: DataItem.ClientItem) {
        // Editing, search and delivery-address state on the application is reset before the new
        // selection is published.
        app.setEditingScheduledOrder(false)
        app.setSearchQuery("")
        app.setDeliveryAddressText("")
        _selectedItem.setValue(item)
    }

    fun clearSelection() {
        _selectedItem.setValue(null)
    }

    private fun viewToBitmap(view: View): Bitmap {
        // UNSPECIFIED lets the view measure to its own content size; the same spec is used for
        // both width and height.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthMeasureSpec, widthMeasureSpec)
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        // Layout is needed before draw, otherwise the children keep zero bounds and nothing is
        // rendered.
        view.layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        // The bitmap is cleared to transparent so any area the layout leaves undrawn stays
        // see-through on the map.
        bitmap.eraseColor(Color.TRANSPARENT)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}

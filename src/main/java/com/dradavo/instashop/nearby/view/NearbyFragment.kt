/*
 * Shows nearby clients both as markers on a Mapbox map and as a list, and opens the right screen
 * when a client is picked. onCreateView initializes Mapbox with the token from the stored config
 * and inflates the layout. Once the map and its style have loaded, it adds a click handler,
 * subscribes to the view model's feature and client streams, and adds two symbol layers that share
 * one GeoJSON source. The source is created on the first feature update and refilled on later
 * ones. Each selectedItem event is routed to handleItemClick and then cleared, and the fragment's
 * lifecycle callbacks are forwarded to the MapView.
 */
package com.dradavo.instashop.nearby.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.adapters.ClientsAdapter
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.contact.view.ContactActivity
import com.dradavo.instashop.databinding.FragmentNearbyBinding
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Config
import com.dradavo.instashop.nearby.viewModel.NearbyViewModel
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.viewholder.ClientViewHolderListener

/**
 * Both layers draw from the source named by GEOJSON_SOURCE_ID, and ID_INDEX and SELECTED_INDEX
 * name the feature properties that the info-window layer reads.
 */
private const val INFO_WINDOW_LAYER_ID = "INFO_WINDOW_LAYER_ID"
private const val MARKER_LAYER_ID = "MARKER_LAYER_ID"
private const val MARKER_IMAGE_ID = "MARKER_IMAGE_ID"
private const val GEOJSON_SOURCE_ID = "GEOJSON_SOURCE_ID"
private const val ID_INDEX = "id"
private const val SELECTED_INDEX = "selected"
/**
 * The extra stored under this key is the same timestamp passed to setCurrentClient when a client
 * is opened.
 */
private const val CLIENT_KEY = "com.dradavo.instashop.clientKey"
private const val REQUEST_CODE_CLIENT = 11

class NearbyFragment : Fragment() {
    private lateinit var binding: FragmentNearbyBinding
    private lateinit var viewModel: NearbyViewModel
    private val application: BaseApplication
    private var mapboxMap: MapboxMap? = null
    /**
     * Set by the first non-null feature update and reset in onDestroyView, so a recreated view
     * adds a fresh source to its new style instead of reusing the old one.
     */
    private var geoJsonSource: GeoJsonSource? = null

    init {
        // Read at construction from the static app context, before the fragment has a Context, and
        // the cast throws if that context is not a BaseApplication.
        application = BaseApplication.getAppContext() as BaseApplication
    }

    interface ParentCallbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws a NullPointerException if no config is stored, and Mapbox has to be given the
        // token before a layout that holds a MapView is inflated.
        val config: Config = LoginRepository(application).loadConfig()!!
        Mapbox.getInstance(application, config.getMapBoxAccessToken())
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nearby, container, false)
        viewModel = ViewModelProvider(this).get(NearbyViewModel::class.java)

        setupTabBar()

        // Setup MapView
        binding.mapView.onCreate(savedInstanceState)
        // Map-dependent setup runs only after both the map and its style have loaded, and until
        // then mapboxMap is null, so the helper methods' ?. calls do nothing.
        binding.mapView.getMapAsync { mapboxMap ->
            this@NearbyFragment.mapboxMap = mapboxMap
            mapboxMap.setStyle("mapbox://styles/mapbox/light-v10") { style: Style ->
                mapboxMap.uiSettings.setAttributionEnabled(false)
                mapboxMap.uiSettings.setLogoEnabled(true)

                // Only the zoom is set, so the camera target stays where it was.
                val position = CameraPosition.Builder()
                    .zoom(17.0)
                    .build()
                mapboxMap.setCameraPosition(position)

                mapboxMap.addOnMapClickListener { point: LatLng ->
                    viewModel.handleMapClick(mapboxMap, point)
                }

                // Observe LiveData
                viewModel.features.observe(viewLifecycleOwner) {
                    if (it != null) {
                        updateFeatures(it)
                    }
                }

                viewModel.clientItems.observe(viewLifecycleOwner) {
                    if (it != null) {
                        setupClientsList(it)
                    }
                }

                // Setup map layers
                setupMarkerLayer()
                // Added after the marker layer, so info windows draw above the markers.
                setupInfoWindowLayer()

                // Enable location
                viewModel.enableLocation(mapboxMap)
            }
        }

        // Clearing after handling stops the same selection from firing again when the observer is
        // reattached.
        viewModel.selectedItem.observe(viewLifecycleOwner) {
            if (it != null) {
                handleItemClick(it)
                viewModel.clearSelection()
            }
        }

        return binding.root
    }

    private fun setupInfoWindowLayer() {
        // "{id}" makes each feature use its own id property as the image name, and the filter
        // shows the window only for features whose selected property is true. The -45 offset lifts
        // the window above the marker, and any image name not yet in the style reaches the
        // missing-image listener added in setupMarkerLayer.
        mapboxMap?.getStyle { style: Style ->
            val layer = SymbolLayer(INFO_WINDOW_LAYER_ID, GEOJSON_SOURCE_ID)
            layer.setProperties(
                PropertyFactory.iconImage("{$ID_INDEX}"),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconOffset(arrayOf(0f, -45f))
            )
            layer.setFilter(
                Expression.eq(
                    Expression.get("$SELECTED_INDEX"),
                    Expression.literal(true)
                )
            )
            style.addLayer(layer)
        }
    }

    private fun setupMarkerLayer() {
        // MARKER_IMAGE_ID is never added up front, so when the renderer asks for it or for any
        // other missing name, the listener adds hanger_marker under that name, and a null drawable
        // leaves the image missing.
        mapboxMap?.getStyle { style: Style ->
            binding.mapView.addOnStyleImageMissingListener { missingIconId ->
                val drawable = ContextCompat.getDrawable(application, R.drawable.hanger_marker)
                if (drawable != null) {
                    style.addImage(missingIconId, drawable)
                }
            }
            // Every feature in the source gets the same marker, anchored at its bottom edge, with
            // overlap allowed so no marker is hidden.
            val layer = SymbolLayer(MARKER_LAYER_ID, GEOJSON_SOURCE_ID)
            layer.setProperties(
                PropertyFactory.iconImage(MARKER_IMAGE_ID),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconOffset(arrayOf(0f, 0f))
            )
            style.addLayer(layer)
        }
    }

    private fun updateFeatures(featureCollection: FeatureCollection) {
        mapboxMap?.getStyle { style: Style ->
            if (geoJsonSource == null) {
                geoJsonSource = GeoJsonSource(GEOJSON_SOURCE_ID, featureCollection)
                style.addSource(geoJsonSource!!)
            } else {
                geoJsonSource?.setGeoJson(featureCollection)
            }
        }
    }

    private fun setupClientsList(list: List<DataItem.ClientItem>) {
        // A new adapter is built on each client-list emission. A click records the client with a
        // fresh timestamp, requests its data and opens MainActivity with that timestamp as an
        // extra.
        val adapter = ClientsAdapter(object : ClientViewHolderListener {
            override fun onClientClick(client: Client) {
                KotlinUtils.setIntroShown(application)
                val currentTimeMillis = System.currentTimeMillis()
                application.setCurrentClient(client, currentTimeMillis)
                application.requestGenericData(client.objectId)
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra(CLIENT_KEY, currentTimeMillis)
                // Started through the activity, so the result is delivered to the host activity's
                // onActivityResult rather than to this fragment.
                activity?.startActivityForResult(intent, REQUEST_CODE_CLIENT)
                activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
        })
        adapter.setItems(list)
        binding.nearbyList.layoutManager = LinearLayoutManager(requireContext())
        binding.nearbyList.adapter = adapter
    }

    /**
     * A cleaner client opens ScheduledActivity without a timestamp or result, and a client whose
     * isOrdersBlocked is true does nothing. Every other client, including one with a null
     * clientStatus or operationalStatus, follows the list-click path, but without the slide
     * transition and with the data request made after the launch.
     */
    private fun handleItemClick(item: DataItem.ClientItem) {
        if (item.client.cleaner) {
            application.setCleaningClient(item.client)
            val intent = Intent(context, ScheduledActivity::class.java)
            context?.startActivity(intent)
            application.requestGenericData(item.client.objectId)
        } else if (item.client.clientStatus != null && item.client.clientStatus!!.operationalStatus != null && item.client.clientStatus!!.operationalStatus!!.isOrdersBlocked == true) {
            return
        } else {
            KotlinUtils.setIntroShown(application)
            val clientKey = System.currentTimeMillis()
            application.setCurrentClient(item.client, clientKey)
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(CLIENT_KEY, clientKey)
            activity?.startActivityForResult(intent, REQUEST_CODE_CLIENT)
            application.requestGenericData(item.client.objectId)
        }
    }

    /**
     * Shows the contact button and hides and disables the back button, and requireViewById throws
     * if contactButtonLabel is not in the toolbar layout.
     */
    private fun setupTabBar() {
        binding.toolbarBinding.titleText.text = application.translate(NEARBY_TABBAR_TITLE)
        binding.toolbarBinding.contactButton.visibility = View.VISIBLE
        binding.toolbarBinding.backButton.visibility = View.GONE
        binding.toolbarBinding.backButton.isEnabled = false
        binding.toolbarBinding.contactButton.isEnabled = true
        binding.toolbarBinding.toolbarContainer.setBackgroundResource(R.color.colorGrayMass)
        binding.toolbarBinding.titleText.setCompoundDrawables(null, null, null, null)
        binding.toolbarBinding.contactButton.setOnClickListener { startActivity(Intent(activity, ContactActivity::class.java)) }
        binding.toolbarBinding.root.requireViewById<TextView>(R.id.contactButtonLabel).setText(R.string.control_contact)
    }

    /**
     * The MapView has to receive each host lifecycle event in order to start, pause and stop its
     * rendering along with the fragment.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * Destroys the map together with the view and drops the source reference, because that source
     * belonged to the old style.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.mapView.onDestroy()
        geoJsonSource = null
    }

    /**
     * The map state saved here comes back through the mapView.onCreate call in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }
}

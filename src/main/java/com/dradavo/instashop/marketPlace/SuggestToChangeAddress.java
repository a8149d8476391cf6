/*
 * Full-screen translucent dialog that offers to switch the delivery address to the application's
 * selected delivery details. onCreate reads the map token and the map switch from the saved
 * config. onCreateView fills the prompt with the first two address lines. When maps are on, it
 * loads a map whose camera starts at the user's last known position and whose source holds a pin
 * at the selected location. Once the style loads, setupLocationMap adds the pin layer, shows the
 * device location and fits both points. Confirming copies the selected details into the
 * application and the installation, saves them and broadcasts two actions before closing, while
 * the MapView follows the fragment's lifecycle callbacks.
 */
package com.dradavo.instashop.marketPlace;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.Installation;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.KotlinUtils;

import timber.log.Timber;

public class SuggestToChangeAddress extends DialogFragment {

	/**
	 * Supplies translations, the selected delivery details and the location setters used
	 * throughout the dialog.
	 */
	protected BaseApplication application;
	private Context context;

	private Mapbox mapbox;
	private MapView mapView;
	/**
	 * Overwritten in onCreate from the config; together with mapbox it decides whether the map
	 * view is shown and started.
	 */
	private boolean mapsEnabled = true;


	@BindView(R.id.mEntire_layout)
	RelativeLayout mEntire_layout;
	@BindView(R.id.mSwitchAddress)
	Button mSwitchAddress;
	@BindView(R.id.mTopText)
	TextView mTopText;
	@BindView(R.id.mCancel)
	TextView mCancel;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No frame plus a translucent theme lets the layout cover the screen, with mEntire_layout
		// acting as a backdrop that closes the dialog on tap.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
		context = getActivity();
		application = (BaseApplication) getActivity().getApplication();
		String accessToken = new LoginRepository(application).loadConfig().getMapBoxAccessToken();
		mapsEnabled = new LoginRepository(application).loadConfig().shouldShowMapBoxInSuggestNearestAddress();

		mapbox = Mapbox.getInstance(getActivity(), "");
		// The token is applied only when maps are enabled, coarse location is granted and the
		// config holds a token; the Mapbox instance is created in every case.
		if (mapsEnabled && hasCoarseLocationPermission() && accessToken != null) {
			Mapbox.setAccessToken(accessToken);
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.suggest_to_change_address, container, false);
		ButterKnife.bind(this, view);

		View.OnClickListener cancelClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					dismiss();
				}catch (Exception e){

				}
			}
		};




		// Tapping anywhere on the backdrop runs the same dismiss-and-ignore-errors handler.
		mEntire_layout.setOnClickListener(cancelClickListener);


		View.OnClickListener onSwitchAddressClickListener = view1 -> onSwitchAddressClicked(view1);
		mSwitchAddress.setOnClickListener(onSwitchAddressClickListener);
		mSwitchAddress.setText(application.translate("switch_address_title"));

		mCancel.setText(application.translate("cancel"));

		// Each line falls back to an empty string when the location info, its list or that index
		// is missing; lines ["A", "B"] give "A, B", while only ["A"] gives "A, ".
		String addressLine0 = "";
		if (application.getSelectedDeliveryDetails().getLocationInfo() != null
				&& application.getSelectedDeliveryDetails().getLocationInfo().getAddressLines() != null
				&& application.getSelectedDeliveryDetails().getLocationInfo().getAddressLines().size() > 0) {
			addressLine0 = application.getSelectedDeliveryDetails().getLocationInfo().getAddressLines().get(0);
		}
		String addressLine1 = "";
		if (application.getSelectedDeliveryDetails().getLocationInfo() != null
				&& application.getSelectedDeliveryDetails().getLocationInfo().getAddressLines() != null
				&& application.getSelectedDeliveryDetails().getLocationInfo().getAddressLines().size() > 1) {
			addressLine1 = application.getSelectedDeliveryDetails().getLocationInfo().getAddressLines().get(1);
		}
		String address = addressLine0 + ", " + addressLine1;


			// Any exception while translating or rendering is printed, and the prompt keeps the
			// text the layout gave it.
			try{
			// Some translations wrap the placeholder in Arabic percent signs instead of '%'
			String translated = application.translate("nearest_address_prompt")
					.replace("%address%", "<b>"+address+"</b>")
					.replace("\u066a address\u066a", "<b>"+address+"</b>");
			mTopText.setText(Html.fromHtml(translated));
			}catch (Exception e){
			e.printStackTrace();
			}

		// mapView is assigned only here, so with maps off it stays null and every lifecycle
		// forwarder below does nothing.
		if (mapbox != null && mapsEnabled) {
			mapView = view.findViewById(R.id.mapView);
			mapView.setVisibility(View.VISIBLE);
			mapView.onCreate(savedInstanceState);
			mapView.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(@NonNull MapboxMap mapboxMap) {

					Timber.d("MapBox is Ready");

					// A pin feature exists only when both location info and location are present;
					// otherwise origin stays at (0.0, 0.0) and the icon source is empty.
					LatLng origin = new LatLng(0.0, 0.0);
					Feature feature = null;

					if (application.getSelectedDeliveryDetails().getLocationInfo() != null
							&& application.getSelectedDeliveryDetails().getLocation() != null) {
						double latitude = application.getSelectedDeliveryDetails().getLocation().getLatitude();
						double longitude = application.getSelectedDeliveryDetails().getLocation().getLongitude();
						feature = Feature.fromGeometry(Point.fromLngLat(longitude, latitude));
						origin = new LatLng(latitude, longitude);
						// This property feeds the layer's icon-image expression, so the layer asks
						// for an image named nearestShop, which addNearestShopIcon supplies on
						// demand.
						feature.addStringProperty("name", "nearestShop");
					}

					LatLng currentPosition;
					LoginRepository repository = new LoginRepository(application);
					// The camera start prefers the user's stored last known location; Gson returns
					// null for a null or empty JSON string, and then the coordinates from
					// KotlinUtils are used.
					DeliveryDetailsLocation deliveryDetailsLocation = new Gson()
							.fromJson(repository.loadUser().getLastKnownLocation(), DeliveryDetailsLocation.class);
					if (deliveryDetailsLocation != null) {
						currentPosition = new LatLng(deliveryDetailsLocation.getLatitude(),
								deliveryDetailsLocation.getLongitude());
					} else {
						JsonObject jsonObject = KotlinUtils.INSTANCE.getLocationJson(application);
						currentPosition = new LatLng(jsonObject.get("latitude").getAsDouble(),
								jsonObject.get("longitude").getAsDouble());
					}
					// Zoom 12 with a slight tilt, centred on the user; setupLocationMap later
					// animates from here to fit both points.
					CameraPosition.Builder positionBuilder = new CameraPosition.Builder();
					positionBuilder.target(currentPosition);
					positionBuilder.zoom(12.0);
					positionBuilder.tilt(2.0);
					CameraPosition position = positionBuilder.build();
					mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));


					Style.Builder styleBuilder = new Style.Builder();
					styleBuilder.fromUri("mapbox://styles/mapbox/light-v10");
					// The source is added with the style so the layer created later in
					// setupLocationMap can refer to ICON_SOURCE_ID; an empty collection is used
					// when there is no pin.
					styleBuilder.withSource(new GeoJsonSource(
							"ICON_SOURCE_ID",
							feature != null ? FeatureCollection.fromFeature(feature)
									: FeatureCollection.fromFeatures(new Feature[0])
					));

					// origin is reassigned above, so the lambda needs an effectively final copy.
					LatLng finalCurrentPosition = currentPosition;
					LatLng finalOrigin = origin;

					// setupLocationMap must wait for the loaded style, because it adds a layer to
					// it and activates the location component against it.
					mapboxMap.setStyle(styleBuilder, style -> {
								Timber.d("MapBox Style is Ready");
								setupLocationMap(style,
										mapboxMap,
										finalOrigin,
										finalCurrentPosition);
							});

					mapboxMap.getUiSettings().setAllVelocityAnimationsEnabled(false);
					mapboxMap.getUiSettings().setLogoEnabled(true);
					}
			});
			}
		return view;
	}


	private boolean hasCoarseLocationPermission() {
		return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/**
	 * Does nothing unless fine or coarse location is granted; without either, the map shows
	 * neither the pin nor the device location, and the camera stays at the starting position.
	 */
	private void setupLocationMap(@NonNull Style style,
								  MapboxMap mapboxMap,
								  LatLng origin,
								  LatLng destination) {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {

			SymbolLayer symbolLayer = new SymbolLayer("ICON_LAYER_ID", "ICON_SOURCE_ID");
			// The overlap and ignore-placement flags keep the pin drawn even when it collides with
			// map labels, and the icon is lifted 8 units above its point.
			symbolLayer.setProperties(new PropertyValue[]{
					PropertyFactory.iconImage(Expression.get("name")),
					PropertyFactory.iconIgnorePlacement(Boolean.TRUE),
					PropertyFactory.iconAllowOverlap(Boolean.TRUE),
					PropertyFactory.textIgnorePlacement(Boolean.TRUE),
					PropertyFactory.textAllowOverlap(Boolean.TRUE),
					PropertyFactory.iconOffset(new Float[]{0f, -8f}),
					PropertyFactory.textOffset(new Float[]{0f, 2f})
			});
			style.addLayer(symbolLayer);

			// Images are registered lazily: when the layer needs an id the style lacks, this
			// listener adds it.
			mapView.addOnStyleImageMissingListener(id -> this.addNearestShopIcon(style, id));
			// Gestures are switched off, so the map works as a fixed preview.
			mapboxMap.getUiSettings().setAllGesturesEnabled(false);
			LocationComponent locationComponent = mapboxMap.getLocationComponent();

			LocationComponentActivationOptions locationComponentActivationOptions =
					LocationComponentActivationOptions.builder(context, style).build();

			locationComponent.activateLocationComponent(locationComponentActivationOptions);
			locationComponent.setLocationComponentEnabled(true);
			locationComponent.setCameraMode(8);
			locationComponent.setRenderMode(18);
			// The bounds span the user position and the pin, padded by 18% of the screen width; a
			// 1080-pixel-wide screen gives (int)(1080 * 0.18) = 194 pixels.
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
			boundsBuilder.include(destination);
			boundsBuilder.include(origin);
			LatLngBounds latLngBounds = boundsBuilder.build();
			int pixelWidth = getResources().getDisplayMetrics().widthPixels;
			int pixelHeight = getResources().getDisplayMetrics().heightPixels;
			mapboxMap.animateCamera(
					CameraUpdateFactory.newLatLngBounds(latLngBounds, (int) (pixelWidth * 0.18)));
		}
	}


	private boolean hasPermission(String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * Called for every missing image id; only nearestShop is served, from the
	 * selected_nearest_shop_pin drawable, and other ids are left unresolved.
	 */
	private void addNearestShopIcon(@NonNull Style loadedMapStyle, String id) {
		if ("nearestShop".equals(id)) {
			loadedMapStyle.addImage(id, BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.selected_nearest_shop_pin)));
		}
	}

	/**
	 * The selected delivery details become the current location in three places:
	 * updateDeliveryLocation, the application's location setters, and the installation record,
	 * which also stores the details' object id as the current address.
	 */
	private void onSwitchAddressClicked(View view) {


		application.updateDeliveryLocation(application.getSelectedDeliveryDetails());
		LoginRepository repo = new LoginRepository(application);
		Installation installation = repo.loadInstallation();

		application.setLocationInfo(application.getSelectedDeliveryDetails().getLocationInfo());
		application.setSelectedLocation(application.getSelectedDeliveryDetails().getLocation());
		installation.setLocationInfo(application.getSelectedDeliveryDetails().getLocationInfo());
		installation.setSelectedLocation(application.getSelectedDeliveryDetails().getLocation());
		installation.setCurrentAddress(application.getSelectedDeliveryDetails().getObjectId());

		repo.saveInstallationBothOnlineAndLocal(installation, "SuggestToChangeAddress");

		// Two broadcasts follow, hideMarketPlace and then reloadMarketPlace, sent through the
		// activity context captured in onCreate.
		Intent intentHide = new Intent();
		intentHide.setAction("hideMarketPlace");
		context.sendBroadcast(intentHide);

		Intent intent = new Intent();
		intent.setAction("reloadMarketPlace");
		context.sendBroadcast(intent);
		try{
			dismiss();
		}catch (Exception e){

		}

	}

	/**
	 * This and the overrides below forward each lifecycle event to the MapView; the null check
	 * covers the case where maps are off.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mapView != null) {
			mapView.onLowMemory();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mapView != null) {
			mapView.onResume();
		}

	}

	/**
	 * The saved bundle comes back to mapView.onCreate in onCreateView, which lets the map restore
	 * its state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mapView != null) {
			mapView.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mapView != null) {
			mapView.onStop();
		}
	}


}

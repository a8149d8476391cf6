/*
 * Publishes the device location to observers as a single shared LiveData. The constructor posts
 * null when neither location permission is granted; otherwise it seeds the value from the fused
 * provider's last known location. It then builds the request. Live updates run only while LiveData
 * reports active observers: onActive registers the callback and onInactive removes it. The
 * callback sets each non-null location from a batch in turn.
 */
package com.dradavo.instashop.marketPlace.liveData;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class CurrentLocationLiveData extends LiveData<Location> {
    private LocationRequest locationRequest;
    private final FusedLocationProviderClient fusedLocationClient;
    /**
     * The shared instance is created on the first getInstance call, and no code here clears it.
     */
    private static CurrentLocationLiveData instance;
    private final Context context;

    /**
     * Read only when the request is built inside the constructor. A later getInstance value is
     * stored but does not change an existing request: a first call with 10 and a second with 50
     * keep a 10 m threshold.
     */
    private static float smallestDisplacement=0;

    /**
     * Locations in a batch are set in order, so observers end up holding the last non-null one.
     * Null entries are skipped rather than posted.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                Log.d("11111","0000000000000000000 location callback location is null?"+(location==null));
                if(location != null) {
                    CurrentLocationLiveData.this.setValue(location);
                }
            }
        }
    };

    /**
     * The context is kept because onActive checks permissions again each time an observer becomes
     * active.
     */
    private CurrentLocationLiveData(Context context) {
        Log.d("11111","0000000000000000000 instance created");
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        this.context=context;
        // Without fine or coarse permission, null is posted so observers can tell location is
        // unavailable; the last-known lookup below is skipped.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            setValue(null);
            Log.d("11111","0000000000000000000 no permissions");
        } else {

            // A null last-known location is ignored, leaving the value as it was until the update
            // callback delivers one.
            fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if(location!=null) {
                        CurrentLocationLiveData.this.setValue(location);
                    }
                }
            });
        }

        // Runs in both branches, so a request exists even when permission is granted only after
        // construction and onActive later passes its check.
        createLocationRequest();
    }


    /**
     * Intervals are in milliseconds and the displacement threshold is in meters, taken from the
     * static field at build time.
     */
    private void createLocationRequest() {
        Log.d("11111","000000000000000000 create location request");
        locationRequest = new LocationRequest();
        locationRequest.setSmallestDisplacement(smallestDisplacement);
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(100);  // high accuracy priority
    }

    /**
     * The displacement is stored on every call, but the context is used only when the instance is
     * first created; contexts passed on later calls are ignored.
     */
    public static CurrentLocationLiveData getInstance(Context context,float smallestDisplacementInMeters) {
        smallestDisplacement=smallestDisplacementInMeters;
        if (instance == null) {
            instance = new CurrentLocationLiveData(context);
        }
        return CurrentLocationLiveData.instance;
    }


    /**
     * First observer became active: rechecks permission, posting null and returning if none, else
     * starts updates on the main looper because the Looper argument is null.
     */
    @Override
    protected void onActive() {
        super.onActive();
        Log.d("11111","0000000000000000000 onActive");
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            setValue(null);
            Log.d("11111","0000000000000000000 onActive no permission");
            return;
        }

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        Log.d("11111","0000000000000000000 onInactive");
        if(locationCallback!=null) {
            // Stops updates while no observer is active; the next onActive registers the same
            // callback again.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

}

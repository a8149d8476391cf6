/*
 * Wraps the fused location client to obtain one location and its address. startLocationUpdates
 * registers high-accuracy updates and reads the last known location. The first fix, the last
 * location or else the first update, is reverse-geocoded on a worker thread. The address is then
 * stored and the callback invoked on the main thread. The coordinate and address getters read the
 * stored values and stay null until these are set.
 */
package com.dradavo.instashop.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import timber.log.Timber
import java.io.IOException
import java.util.Locale

class LocationProviderManager(val context: Context, val callback : LocationProviderCallback? = null) {
    /**
     * Written by the last-location read, by every update while updates run, and by updateLocation.
     */
    var location : Location? = null
        private set

    /**
     * Set on the main thread after delivery, or directly by updateLocation.
     */
    private var address : Address? = null

    private lateinit var locationCallback : LocationCallback
    private var fusedClient : FusedLocationProviderClient? = null
    /**
     * True only when the last known location was null, so the first update does the delivery
     * instead.
     */
    private var awaitingFix = false

    val latitude : Double?
        get() = this.location?.latitude

    val longitude : Double?
        get() = this.location?.longitude

    val thoroughfare : String?
        get() = this.address?.thoroughfare

    val locality : String?
        get() = this.address?.locality

    val postalCode : String?
        get() = this.address?.postalCode

    val countryCode : String?
        get() = this.address?.countryCode

    val countryName : String?
        get() = this.address?.countryName

    val adminArea : String?
        get() = this.address?.adminArea

    val subLocality : String?
        get() = this.address?.subLocality

    val addressLine : String?
        get() = this.address?.getAddressLine(0)

    val secondAddressLine : String?
        get() = this.address?.getAddressLine(1)

    /**
     * Returns the first geocoder result for the stored location, or null when there is no
     * location, no result or an IOException. Geocoder blocks, which is why deliverLocation calls
     * this off the main thread.
     */
    fun reverseGeocodeLast() : Address? {
        return this.location?.let {
            return try {
                val addresses = Geocoder(context, Locale.ENGLISH).getFromLocation(
                    it.latitude, it.longitude, 1
                )

                if(!addresses.isNullOrEmpty()){
                    addresses[0]
                }else{
                    null
                }
            } catch (e : IOException) {
                Timber.d("Error while fetching address")
                null
            }
        }
    }

    fun reverseGeocode(currentLatitude : Double, currentLongitude: Double) : Address? {
        // The Location only carries the two coordinates into the same lookup as
        // reverseGeocodeLast.
        val location = Location("nullObject")
        location.latitude = currentLatitude
        location.longitude = currentLongitude

        return try {
            val addresses = Geocoder(context, Locale.ENGLISH).getFromLocation(
                location.latitude, location.longitude, 1
            )

            if(!addresses.isNullOrEmpty()){
                addresses[0]
            }else{
                null
            }
        } catch (e : IOException) {
            Timber.d("Error while fetching address")
            null
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(){

        // Intervals are in milliseconds: about one update a second, never faster than every 500
        // ms.
        val locationRequest =  LocationRequest.create().apply {
            interval = 1000
            fastestInterval = 500
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            maxWaitTime = 100
        }

        // A request started earlier is removed first, so only one stays registered and
        // stopLocationUpdates stops it.
        if (::locationCallback.isInitialized) stopLocationUpdates()
        locationCallback = object: LocationCallback(){
            override fun onLocationResult(locationResult: LocationResult) {
                // Every update overwrites location, including ones that arrive after delivery.
                location = locationResult.lastLocation
                super.onLocationResult(locationResult)
                // With no last location, the first fix is delivered as the last location would be.
                if (awaitingFix && location != null) {
                    awaitingFix = false
                    deliverLocation()
                }
            }
        }

        // A new client is fetched on each start and replaces the old one, which
        // stopLocationUpdates has already been asked to stop.
        fusedClient = LocationServices.getFusedLocationProviderClient(context)

        fusedClient?.requestLocationUpdates(locationRequest, locationCallback, null)

        // Uses the last known location, or the first update when there is none, then stops the updates
        fusedClient?.lastLocation?.addOnSuccessListener { location ->
            if (location == null) awaitingFix = true
            location?.let {
                this.location = location
                deliverLocation()
            }
        }
    }

    /**
     * Stops only once a location exists; until then updates keep running so a fix can still
     * arrive through the callback.
     */
    private fun deliverLocation() {
        // Geocoding runs on a new thread, and the result is posted to the main looper, so the
        // address and the callback are only touched there.
        Thread {
            val result = reverseGeocodeLast()
            Handler(Looper.getMainLooper()).post {
                this.address = result
                callback?.onLocationReceived()
            }
        }.start()
        // Called right away, before geocoding has finished, so no further updates are requested.
        stopLocationUpdates()
    }

    fun stopLocationUpdates(){
        // Before any start fusedClient is null, so this does nothing and the uninitialized
        // callback is not read.
        fusedClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * Geocodes on the caller's thread and does not invoke the callback.
     */
    fun updateLocation(currentLocation: Location){
        this.location = currentLocation
        this.address = reverseGeocodeLast()
    }
}

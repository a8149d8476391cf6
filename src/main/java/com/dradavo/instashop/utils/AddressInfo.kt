/*
 * Resolves a latitude/longitude pair and reverse-geocodes it once, during construction, into an
 * Address whose locality, country code, postal code and first address line the getters expose.
 * Coordinates come first from the JSON string's latitude and longitude fields, then from the
 * addressesListForPopUp entry whose objectId matches deliveryDetailsId, so a matching entry
 * overrides the JSON values.
 */
package com.dradavo.instashop.utils

import android.app.Application
import android.location.Address
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.utils.location.LocationProviderManager

class AddressInfo(application: Application, deliveryDetailsId : String?= null, userLocationJsonString: String? = null) {

    val baseApplication = application as BaseApplication
    var latitude = 0.0
    var longitude = 0.0
    private var address : Address? = null


    init {
        // Check if User Location is selected
        userLocationJsonString?.let {
            userLocationJsonString.parseJsonObject()?.let { jsonObject -> this.latitude = jsonObject.get("latitude").asDouble }
            userLocationJsonString.parseJsonObject()?.let { jsonObject -> this.longitude = jsonObject.get("longitude").asDouble }
        }

        // Check if DeliveryDetailsId is selected
        deliveryDetailsId?.let {
            val deliveryDetails = baseApplication.addressesListForPopUp.firstOrNull { it.objectId == deliveryDetailsId }
            if (deliveryDetails != null) {
                this.latitude = deliveryDetails.location.latitude.toDouble()
                this.longitude = deliveryDetails.location.longitude.toDouble()
            }
        }
        // When neither source supplies coordinates, the lookup runs with the default 0.0, 0.0, and
        // a null result makes every getter return null.
        address = LocationProviderManager(baseApplication.applicationContext).reverseGeocode(this.latitude, this.longitude)

    }

    fun getLocality(): String? {
        return address?.locality
    }

    fun getCountryCode(): String? {
        return address?.countryCode
    }

    fun getPostalCode(): String? {
        return address?.postalCode
    }

    fun getAddressLine(): String? {
        // Only the first address line, index 0, is returned.
        return address?.getAddressLine(0)
    }

}

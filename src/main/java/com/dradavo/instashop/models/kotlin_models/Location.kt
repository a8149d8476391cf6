/*
 * Holds a latitude, a longitude and a bearing. All three are nullable but default to zero, so
 * Location() gives 0.0, 0.0 and a bearing of 0.0.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("latitude")
    var latitude: Double? = 0.0,
    @SerializedName("longitude")
    var longitude: Double? = 0.0,
    @SerializedName("bearing")
    var bearing: Float? = 0f) {
    override fun toString(): String {
        return "Location(latitude=$latitude, longitude=$longitude, bearing=$bearing)"
    }
}

/*
 * Describes one entry of a "result" list. It holds id, name and logo URL strings, a position as
 * latitude and longitude Doubles, and an integer radius.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must check both coordinates and the radius before using them
 * in any distance calculation.
 */
data class NearByClientResult(
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("logoUrl")
    val logoUrl: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("radius")
    val radius: Int? = null
) {
    override fun toString(): String {
        return "NearByClientResult(clientId=$clientId, name=$name, logoUrl=$logoUrl, latitude=$latitude, longitude=$longitude, radius=$radius)"
    }
}

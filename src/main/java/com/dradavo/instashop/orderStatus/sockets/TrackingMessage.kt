package com.dradavo.instashop.orderStatus.sockets

import com.google.gson.annotations.SerializedName

/**
 * A driver tracking message from the order socket: the order status, the driver's position and
 * the estimated time of arrival.
 */
data class TrackingMessage(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("location")
    val location: Location? = null,
    @SerializedName("eta")
    val eta: Eta? = null
) {
    data class Location(
        @SerializedName("latitude")
        val latitude: Double? = null,
        @SerializedName("longitude")
        val longitude: Double? = null,
        @SerializedName("bearing")
        val bearing: Double? = null
    )

    data class Eta(
        @SerializedName("seconds")
        val seconds: Int? = null
    )
}

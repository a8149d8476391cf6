/*
 * Request payload for finding clients by a tag near a point, with optional business-type and area
 * filters; Gson writes each property under its @SerializedName key.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetClientsBasedOnTagParameters (
    @SerializedName("tag")
    val tag: String,
    @SerializedName("businessTypes")
    val businessTypeIDs: List<String>?,
    @SerializedName("coordinates")
    val coordinates: Coordinates,
    @SerializedName("areas")
    val areas: List<String>?,
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo?
) {
    /**
     * Required latitude and longitude pair, nested as an object under the "coordinates" key.
     */
    data class Coordinates (
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double
    )
}

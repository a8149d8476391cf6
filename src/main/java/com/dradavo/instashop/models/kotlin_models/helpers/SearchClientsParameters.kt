package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/** Search Clients Parameters */
data class SearchClientsParameters(
        @SerializedName("searchQuery") val searchQuery: String,
        @SerializedName("businessTypes") val businessTypeIDs: List<String>?,
        @SerializedName("coordinates") val coordinates: Coordinates,
        @SerializedName("areas") val areas: List<String>?,
        @SerializedName("systemInfo") val systemInfo: SystemInfo?
) {
    /**
     * Coordinates for search location
     * @property latitude Latitude
     * @property longitude Longitude
     */
    data class Coordinates(
            @SerializedName("latitude") val latitude: Double,
            @SerializedName("longitude") val longitude: Double
    )
}

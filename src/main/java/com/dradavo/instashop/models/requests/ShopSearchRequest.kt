/*
 * Immutable Gson body of a shop search. Like EventData, it has no default values, so every
 * argument must be passed, and page and coordinates cannot be null.
 */
package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Gson payload of a shop search: the query, the section and page asked for, and where to deliver.
 */
data class ShopSearchRequest(
    @SerializedName("keyword") val keyword: String?,
    @SerializedName("sectionType") val sectionType: String?,
    @SerializedName("searchSessionId") val searchSessionId: String?,
    @SerializedName("deliveryLocation") val deliveryLocation: String?,
    @SerializedName("filter") val filter: String?,
    @SerializedName("page") val page: Int,
    @SerializedName("coordinates") val coordinates: Coordinates,
    @SerializedName("recentlyBoughtIds") val recentlyBoughtIds: List<String>?,
    @SerializedName("systemInfo") val systemInfo: SystemInfo?,
    @SerializedName("sourceId") val sourceId: String?,
    @SerializedName("searchText") val searchText: String?,
    @SerializedName("clientId") val clientId: String?,
    @SerializedName("regionCode") val regionCode: String?,
    @SerializedName("onlyPreviouslyBought") val onlyPreviouslyBought: Boolean?
)

/**
 * Nested under the coordinates key. Both values are non-null Kotlin doubles, so they are always
 * present in the JSON.
 */
data class Coordinates(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)

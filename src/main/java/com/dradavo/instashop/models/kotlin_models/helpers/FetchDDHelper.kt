/*
 * Holds the parameters for a paged fetch keyed by position, address or detail id, mapped to JSON
 * keys through Gson.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class FetchDDHelper @JvmOverloads constructor(
    @SerializedName("del_detailIdToFetch")
    val del_detailIdToFetch: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("long")
    val long: Double? = null,
    @SerializedName("currentAddressId")
    val currentAddressId: String? = null,
    @SerializedName("distance")
    val distance: Int? = null,
    @SerializedName("page")
    var page: Int? = null,
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null,
    @SerializedName("type")
    val type: String = "A",
    @SerializedName("limit")
    val limit: Int? = null,
)

/*
 * Request body for finding clients near a given latitude and longitude, together with system info
 * and query flags.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Unset arguments fall back to these defaults: isTakeAway true, as_object false, development false
 * and limit 20; limit is a non-null Int, so it is always present.
 */
data class NearByClientsParameters
(
    @SerializedName("latitude") val latitude: Double?=null,
    @SerializedName("longitude") val longitude: Double?=null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo?=null,
    @SerializedName("isTakeAway") val isTakeAway: Boolean? = true,
    @SerializedName("as_object") val as_object: Boolean?=false,
    @SerializedName("limit") val limit: Int = 20,
    @SerializedName("development") val development: Boolean?=false

    )

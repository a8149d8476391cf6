/*
 * Request body for a multi-search by term and position, optionally limited to a list of areas.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * lightweightMultiSearch is non-null and defaults to true, so it is sent as true unless a caller
 * passes false explicitly.
 */
data class MultiSearchParameters(
    @SerializedName("systemInfo") val systemInfo: SystemInfo?=null,
    @SerializedName("searchTerm") val searchTerm: String? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("areas") val areas: List<String>? = null,
    @SerializedName("lightweightMultiSearch") val lightweightMultiSearch: Boolean = true
)

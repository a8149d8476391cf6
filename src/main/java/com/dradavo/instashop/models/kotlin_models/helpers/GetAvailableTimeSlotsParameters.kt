/*
 * Groups an optional date, client id, SystemInfo and coordinates, each mapped to its own JSON key.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an empty constructor call is valid. The date stays a raw
 * String and is never parsed here.
 */
data class GetAvailableTimeSlotsParameters(
    @SerializedName("date")
    private val date: String? = null,
    @SerializedName("clientId")
    private val clientId: String? = null,
    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo? = null,
    @SerializedName("longitude")
    private val longitude: Double? = null,
    @SerializedName("latitude")
    private val latitude: Double? = null
)

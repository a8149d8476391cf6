package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of getAvailableTimeslots: the day and the place the slots are asked for.
 */
data class TimeslotsRequest(
    @SerializedName("date") val date: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("latitude") val latitude: Double? = null
)

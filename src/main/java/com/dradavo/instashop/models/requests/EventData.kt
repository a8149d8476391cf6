package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * What a recorded search event holds: where it came from, the search, and the item picked.
 */
data class EventData(
    @SerializedName("source") val source: String?,
    @SerializedName("searchId") val searchId: String?,
    @SerializedName("objectId") val objectId: String?,
    @SerializedName("clientId") val clientId: String?,
    @SerializedName("businessType") val businessType: String?,
    @SerializedName("timestamp") val timestamp: Long
)

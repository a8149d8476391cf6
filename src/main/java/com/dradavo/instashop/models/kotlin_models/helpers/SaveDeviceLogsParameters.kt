package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** Save Device logs parameters */
data class SaveDeviceLogsParameters(
        @SerializedName("userId")
        var userId: String? = null,

        @SerializedName("clientId")
        var clientId: String? = null,

        @SerializedName("ts")
        var ts: Long? = null,

        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null,

        @SerializedName("impressions")
        var impressions: JsonObject? = null,

        @SerializedName("conversions")
        var conversions: JsonObject? = null,

        @SerializedName("taps")
        var taps: JsonObject? = null
)

package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** Record device logs on my history parameters */
data class SaveMobileDeviceLogsParameters(
        @SerializedName("type")
        var type: String? = null,

        @SerializedName("typeId")
        var typeId: String? = null,

        @SerializedName("userHistoryPath")
        var userHistoryPath: JsonObject? = null,

        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null
)

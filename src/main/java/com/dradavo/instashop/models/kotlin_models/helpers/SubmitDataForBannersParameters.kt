/*
 * Gson-serialized parameters pairing a prebuilt JSON array of fields with a banner id, user id and
 * system info, all null by default.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class SubmitDataForBannersParameters(
    @SerializedName("fields")
    var fields: JsonArray? = null,
    @SerializedName("bannerId")
    var bannerId: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)

/*
 * Gson model that holds location and system data as untyped JsonObjects.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckUserValidityHelper(
    @Expose
    @SerializedName("gpsInfo")
    var gpsInfo: JsonObject? = null,
    @Expose
    @SerializedName("geoIP")
    var geoIP: JsonObject? = null,
    @SerializedName("systemInfo")
    var systemInfo: JsonObject? = null
)

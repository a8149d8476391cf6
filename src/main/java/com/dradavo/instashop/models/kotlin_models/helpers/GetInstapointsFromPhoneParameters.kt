/*
 * Request parameters carrying a phone number and optional system info, both null unless set,
 * serialized by Gson.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetInstapointsFromPhoneParameters(
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null
)

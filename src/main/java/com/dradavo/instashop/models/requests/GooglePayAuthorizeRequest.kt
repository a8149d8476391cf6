package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Body of authorizeGooglePay: the client token and the Google Pay payment token.
 */
data class GooglePayAuthorizeRequest(
    @SerializedName("clientToken") val clientToken: String? = null,
    @SerializedName("sToken") val sToken: JsonObject? = null,
    @SerializedName("orderType") val orderType: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

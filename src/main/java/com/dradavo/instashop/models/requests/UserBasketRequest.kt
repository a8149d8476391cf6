package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of getUserBasketForClient.
 */
data class UserBasketRequest(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null,
    @SerializedName("coordinate") val coordinate: Location? = null,
    @SerializedName("partnerId") val partnerId: String? = null
)

package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Body of getPaymentMethodsForClient.
 */
data class PaymentMethodsRequest(
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("basketValue") val basketValue: Double? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null,
    @SerializedName("scheduling") val scheduling: JsonObject? = null
)

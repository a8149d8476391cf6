package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of calculateExpectedDeliveryAndDynamicFees: the basket's size and value at the user's
 * location.
 */
data class CalculateDeliveryRequest(
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("itemCount") val itemCount: Int? = null,
    @SerializedName("uniqueProductCount") val uniqueProductCount: Int? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("userLocation") val userLocation: Location? = null,
    @SerializedName("basketValue") val basketValue: Double? = null,
    @SerializedName("areaId") val areaId: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

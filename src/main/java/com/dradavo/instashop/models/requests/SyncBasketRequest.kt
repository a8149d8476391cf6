package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of syncBasketState: the device's basket for one client, sent to bring the server basket
 * up to date.
 */
data class SyncBasketRequest(
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("items") val items: List<CartItem>? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null,
    @SerializedName("locationId") val locationId: String? = null,
    @SerializedName("include_ml") val includeMl: Boolean? = null
)

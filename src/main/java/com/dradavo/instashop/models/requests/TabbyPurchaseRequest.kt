package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * Body of getStatusOfTabbyPurchase.
 */
data class TabbyPurchaseRequest(
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("scheduled") val scheduled: Boolean? = null,
    @SerializedName("token") val token: String? = null
)

package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * A tip (or donation tip) added to an order for one client.
 */
data class TipItem(
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("amount") val amount: Double? = null
)

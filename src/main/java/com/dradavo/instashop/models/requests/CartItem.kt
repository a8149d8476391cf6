package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * One basket line as the basket calls send it.
 */
data class CartItem(
    @SerializedName("product") val product: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("quantity") val quantity: Int? = null
)

package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * One product added to the basket, as setBasketItem sends it.
 */
data class BasketItemRequest(
    @SerializedName("product_id") val product_id: String? = null,
    @SerializedName("quantity") val quantity: String? = null,
    @SerializedName("source") val source: BasketItemSource? = null
)

package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * One product of a basket request: its total quantity and, for the impulse product, its source.
 */
class BasketProduct {
    @SerializedName("productId")
    var productId: String? = null

    @SerializedName("quantity")
    var quantity: String? = null

    @SerializedName("source")
    var source: BasketItemSource? = null
}

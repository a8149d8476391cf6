package com.dradavo.instashop.models.responses

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One line of a server basket: the product, its chosen options and quantity.
 */
class CartItem {
    @SerializedName("productId")
    var productId: String? = null

    @SerializedName("options")
    var options: JsonObject? = null

    @SerializedName("quantity")
    var quantity: Int? = null
}

package com.dradavo.instashop.models.responses

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Contents of a server basket: its products and lines, the option groups and the chosen custom
 * options.
 */
class CartDetails {
    @SerializedName("products")
    var products: List<CategoryDataProduct>? = null

    @SerializedName("items")
    var items: List<CartItem>? = null

    @SerializedName("optionsArray")
    var optionsArray: JsonArray? = null

    @SerializedName("element")
    var element: JsonElement? = null

    @SerializedName("customOptions")
    var customOptions: JsonElement? = null

    @SerializedName("basketId")
    var basketId: String? = null

    @SerializedName("amount")
    var amount: Amount? = null

    /** The basket's total. */
    class Amount {
        @SerializedName("value")
        var value: Double? = null
    }
}

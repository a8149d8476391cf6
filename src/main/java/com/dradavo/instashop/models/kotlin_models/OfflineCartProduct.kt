/*
 * Pairs a possibly null product object with an integer quantity, read from the "product" and
 * "quantity" keys.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * quantity is non-null and defaults to 0, so a cart entry built without arguments holds no product
 * and zero units.
 */
data class OfflineCartProduct(
    @Expose
    @SerializedName("product")
    var product: CategoryDataProduct? = null,
    @Expose
    @SerializedName("quantity")
    var quantity: Int = 0
) {
    override fun toString(): String {
        return "OfflineCartProduct(product=$product, quantity=$quantity)"
    }
}

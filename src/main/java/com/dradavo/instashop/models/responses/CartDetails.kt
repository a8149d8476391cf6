package com.dradavo.instashop.models.responses

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.google.gson.annotations.SerializedName

/**
 * Contents of a server basket: the products in it.
 */
class CartDetails {
    @SerializedName("products")
    var products: List<CategoryDataProduct>? = null
}

/*
 * Wraps the "impulseProducts" array of a JSON response; Gson fills the private field, and the
 * getter returns null when that key was absent.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

class ImpulseProductsResponse {

    @SerializedName("impulseProducts")
    private var impulseProducts: List<CategoryDataProduct>? = null

    fun getImpulseProducts(): List<CategoryDataProduct>? {
        return impulseProducts
    }
}

/*
 * Maps a JSON object with an integer "code" and a nested "product" object. Both fields are mutable
 * and nullable. @Expose only matters when the Gson instance excludes fields without it.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

data class InstaBarcodeScanResponse(
        @Expose
        @SerializedName("code")
        var code: Int? = null,
        @Expose
        @SerializedName("product")
        var product: CategoryDataProduct? = null
) {
    override fun toString(): String {
        return "InstaBarcodeScanResponse(code=$code, product=$product)"
    }
}

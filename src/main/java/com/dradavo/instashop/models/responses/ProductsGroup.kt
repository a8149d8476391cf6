package com.dradavo.instashop.models.responses

import com.google.gson.annotations.SerializedName

/**
 * One option group of the basket's products (CartDetails.optionsArray): how many options it needs,
 * whether several may be picked, and its name.
 */
class ProductsGroup {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("minOptions")
    var minOptions: Int? = null

    @SerializedName("multipleSelection")
    var multipleSelection: Boolean? = null

    @SerializedName("name")
    var name: String? = null
}

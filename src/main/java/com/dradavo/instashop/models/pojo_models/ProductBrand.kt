package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.SerializedName

/** The brand a product belongs to, as the product JSON carries it. */
class ProductBrand(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("name")
        var name: String? = null)

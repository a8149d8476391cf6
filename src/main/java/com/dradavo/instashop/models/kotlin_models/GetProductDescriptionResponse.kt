/*
 * Gson model for a product description made of image strings, a notes string and TextInfo entries.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GetProductDescriptionResponse (

    @SerializedName("images") val images : List<String> ?= listOf(),
    @SerializedName("notes") val notes : String ?= null,
    @SerializedName("texts") val texts : List<TextInfo> ?= listOf()
)

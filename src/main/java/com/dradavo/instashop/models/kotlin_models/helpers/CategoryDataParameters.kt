/*
 * Gson request parameters for loading a category's items; each property's JSON key comes from its
 * @SerializedName annotation.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * size, skip, categoryId and clientId have no defaults, so every caller must pass them, and size
 * and skip are not range-checked. The rest default to null, which Gson leaves out of the output
 * unless it is built with serializeNulls.
 */
data class CategoryDataParameters(
    @SerializedName("size")
    var size: Int,
    @SerializedName("skip")
    var skip: Int,
    @SerializedName("categoryId")
    var categoryId: String,
    @SerializedName("subcategoryId")
    var subcategoryId: String? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null,
    @SerializedName("clientId")
    var clientId: String,
    @SerializedName("basketIds")
    var basketIds: List<String>? = null,
    @SerializedName("areas")
    var areas: List<String>? = null,
    @SerializedName("addItemsOrderId")
    var addItemsOrderId: String? = null,
    @SerializedName("currentBusinessTypes")
    var currentBusinessTypes: List<String>? = null,
    @SerializedName("isDiscountsCategory")
    var isDiscountsCategory: Boolean? = null
)

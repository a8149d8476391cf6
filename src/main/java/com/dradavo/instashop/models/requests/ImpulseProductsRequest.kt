package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of getImpulseProducts: the cart's products and the place and category the suggestions
 * are asked for.
 */
data class ImpulseProductsRequest(
    @SerializedName("cartProductIds") val cartProductIds: List<String>? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("subCategoryId") val subCategoryId: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("isDiscountsCategory") val isDiscountsCategory: Boolean? = null,
    @SerializedName("isDiscountsSubCategory") val isDiscountsSubCategory: Boolean? = null,
    @SerializedName("filterIds") val filterIds: List<String>? = null,
    @SerializedName("businessTypes") val businessTypes: List<String>? = null,
    @SerializedName("areaId") val areaId: String? = null
)

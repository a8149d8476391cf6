/*
 * Carries a product search request's arguments as a Gson-mapped data class whose @SerializedName
 * keys fix the JSON field names.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * No defaults: callers pass all fourteen values, and with Gson's default settings the nullable
 * ones are dropped from the JSON when null.
 */
data class GetSearchedProductsParameters(
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("android") val android: Boolean,
    @SerializedName("ios") val ios: Boolean,
    @SerializedName("clientId") val clientId: String,
    @SerializedName("jsonObject") val jsonObject: Boolean,
    @SerializedName("systemInfo") val systemInfo: SystemInfo?,
    @SerializedName("query") val query: String,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("areas") val areas: List<String>?,
    @SerializedName("addItemsOrderId") val addItemsOrderId: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("categoryId") val categoryId: String?
)

/*
 * Holds the request body for fetching open-category data; Gson writes each field under its
 * @SerializedName key, so the Kotlin property categoryIDs goes out as "categoryIds".
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Every field is a private var, so values can only be supplied through the constructor. size
 * defaults to 30, skip to 0 and os to "android". Fields left null are dropped from the JSON unless
 * the Gson instance has serializeNulls enabled.
 */
data class GetOpenCategoryDataParameters(
    @SerializedName("os") private var os: String = "android",
    @SerializedName("clientId") private var clientId: String? = null,
    @SerializedName("latitude") private var latitude: Double? = null,
    @SerializedName("longitude") private var longitude: Double? = null,
    @SerializedName("appState") private var appState: String? = null,
    @SerializedName("systemInfo") private var systemInfo: SystemInfo? = null,
    @SerializedName("basketIds") private var basketIds: List<String>? = null,
    @SerializedName("areas") private var areas: List<String>? = null,
    @SerializedName("currentBusinessTypes") private var currentBusinessTypes: List<String>? = null,
    @SerializedName("addItemsOrderId") private var addItemsOrderId: String? = null,
    @SerializedName("size") private var size: Int = 30,
    @SerializedName("skip") private var skip: Int = 0,
    @SerializedName("categoryIds") private var categoryIDs: List<String>? = null
)

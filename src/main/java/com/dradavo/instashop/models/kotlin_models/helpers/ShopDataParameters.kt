/*
 * Request parameters for shop data, serialized by Gson under the JSON keys given in each
 * @SerializedName annotation.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Only os has a non-null default, "android"; every other field stays null until the caller sets
 * it.
 */
data class ShopDataParameters(
    @SerializedName("os")
    var os: String = "android",
    @SerializedName("clientId")
    var clientId: String? = null,
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("appState")
    var appState: String? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null,
    @SerializedName("basketIds")
    var basketIds: List<String>? = null,
    @SerializedName("areas")
    var areas: List<String>? = null,
    @SerializedName("addItemsOrderId")
    var addItemsOrderId: String? = null,
    @SerializedName("currentBusinessTypes")
    var currentBusinessTypes: List<String>? = null)

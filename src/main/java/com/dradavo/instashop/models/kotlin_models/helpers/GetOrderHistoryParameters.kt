/*
 * Gson-serialized request parameters for order history, with a type filter and limit/page values.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so every caller must pass all five, though systemInfo may be null.
 */
data class GetOrderHistoryParameters(
    @SerializedName("type") private var type: String,
    @SerializedName("onlyCleaning") private var onlyCleaning: Boolean,
    @SerializedName("limit") private var limit: Int,
    @SerializedName("page") private var page: Int,
    @SerializedName("systemInfo") private var systemInfo: SystemInfo?
)

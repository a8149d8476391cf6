/*
 * Holds paging, platform flags, client and banner ids, and display options for a banner-products
 * query, bound to JSON keys by SerializedName.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * android and ios are separate required Booleans, so both flags can be true at once.
 * fetchCustomOptions is an Int placed last. Only systemInfo is nullable, and no property has a
 * default.
 */
data class GetBannerProductsParameters(
    @SerializedName("page")
    private val page: Int,
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("android")
    private val android: Boolean,
    @SerializedName("ios")
    private val ios: Boolean,
    @SerializedName("clientId")
    private val clientId: String,
    @SerializedName("bannerId")
    private val bannerId: String,
    @SerializedName("showDisabledProducts")
    private val showDisabledProducts: Boolean,
    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo?,
    @SerializedName("fetchCustomOptions")
    private val fetchCustomOptions: Int
)

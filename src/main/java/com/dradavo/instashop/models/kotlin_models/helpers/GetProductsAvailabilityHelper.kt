/*
 * Builds the Gson-serialized request for a product's availability at a latitude and longitude
 * across the listed business types.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * getClients, getProduct and getSubstitutes default to true, so all three are requested unless a
 * caller passes false or null. businessTypes is non-null and defaults to an empty ArrayList, so it
 * is serialized as an array, possibly empty.
 */
data class GetProductsAvailabilityHelper(
    @SerializedName("latitude") private var latitude: Double? = null,
    @SerializedName("longitude") private var longitude: Double? = null,
    @SerializedName("businessTypes") private var businessTypes: List<String> = ArrayList(),
    @SerializedName("getClients") private var getClients: Boolean? = true,
    @SerializedName("getProduct") private var getProduct: Boolean? = true,
    @SerializedName("getSubstitutes") private var getSubstitutes: Boolean? = true,
    @SerializedName("productId") private var productId: String? = null,
    @SerializedName("systemInfo") private var systemInfo: SystemInfo? = null,
    @SerializedName("lang") private var lang: String? = null
)

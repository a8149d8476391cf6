/*
 * Carries the parameters of a product request for Gson to serialize, with every property private
 * and set only through the constructor or copy.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments stay null, and Gson by default leaves null fields out of the JSON.
 */
data class ProductRequestParameters(
    @SerializedName("systemInfo") private val systemInfo: SystemInfo? = null,
    @SerializedName("status") @Expose private val status: String? = null,
    @SerializedName("client") @Expose private val client: String? = null,
    @SerializedName("title") @Expose private val title: String? = null,
    @SerializedName("location") @Expose private val location: Location? = null
)

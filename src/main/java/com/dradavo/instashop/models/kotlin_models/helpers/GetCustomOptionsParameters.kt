/*
 * Gson-mapped request parameters pairing a product id with a client id, each nullable and null by
 * default, plus optional system info.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetCustomOptionsParameters(
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null
)

/*
 * Impulse-products request body; basketIds defaults to an empty list rather than null, so omitting
 * it still sends an empty JSON array.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class ImpulseProductsParameters(
    @SerializedName("basketIds") val basketIds: List<String>? = emptyList(),
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

/*
 * Order id, type, system info and language, each defaulting to null, and Gson writes language
 * under the key lang.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class CancelOrderParameters(
        @SerializedName("orderId") var orderId: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("systemInfo") var systemInfo: SystemInfo? = null,
        @SerializedName("lang") var language: String? = null
)

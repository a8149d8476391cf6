/*
 * Gson-mapped order id, two boolean flags and system info, where every property has a default
 * value.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActiveOrdersHelper(
        @Expose
        @SerializedName("orderId")
        var orderId: String? = null,
        @Expose
        @SerializedName("bringItems")
        var bringItems: Boolean = false,
        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null,
        @Expose
        @SerializedName("useFalcon")
        var useFalcon: Boolean = false
)

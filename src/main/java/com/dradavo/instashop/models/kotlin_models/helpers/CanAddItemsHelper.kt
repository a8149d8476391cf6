package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Can add items
 */
data class CanAddItemsHelper(
        @Expose
        @SerializedName("orderId")
        var orderId: String? = null,
        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null
)

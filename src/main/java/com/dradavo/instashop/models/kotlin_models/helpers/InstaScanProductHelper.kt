/*
 * Barcode scan request body; every field defaults to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InstaScanProductHelper(
    @Expose @SerializedName("clientId") val clientId: String? = null,
    @Expose @SerializedName("barcode") val barcode: String? = null,
    @Expose @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

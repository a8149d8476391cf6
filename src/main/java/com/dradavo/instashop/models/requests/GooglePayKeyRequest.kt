package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of getGooglePayPublicKey.
 */
data class GooglePayKeyRequest(
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

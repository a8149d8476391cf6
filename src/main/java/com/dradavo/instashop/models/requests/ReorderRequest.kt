package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.google.gson.annotations.SerializedName

/**
 * Body of reorderAndMergeBaskets: the past order whose items go back into the client's basket.
 */
data class ReorderRequest(
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("shouldMergeBaskets") val shouldMergeBaskets: Boolean? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

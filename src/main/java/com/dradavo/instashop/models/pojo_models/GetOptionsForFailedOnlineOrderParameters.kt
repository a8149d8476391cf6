/*
 * Gson writes these four values as one JSON object, with orderID under the key orderId. No
 * defaults exist, so callers must pass each value, though any may be null, and Gson's default
 * settings drop null fields from the output.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo

data class GetOptionsForFailedOnlineOrderParameters(
    @SerializedName("orderId") @Expose var orderID: String?,
    @SerializedName("language") @Expose var language: String?,
    @SerializedName("supportedActions") @Expose var supportedActions: List<String>? ,
    @SerializedName("systemInfo") @Expose var systemInfo: SystemInfo?
)

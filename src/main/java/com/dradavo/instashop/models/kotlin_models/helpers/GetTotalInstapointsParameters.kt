/*
 * Request body for a user's total Instapoints; omitted fields default to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetTotalInstapointsParameters(
    @SerializedName("user") val user: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

/*
 * Request parameters keyed by client id and country code; those two are var and can change after
 * construction, while systemInfo cannot.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetInstaPointsAndCouponsParameters(
        @SerializedName("clientId")
        var clientId: String? = null,
        @SerializedName("countryCode")
        var countryCode: String? = null,
        @SerializedName("systemInfo")
        val systemInfo: SystemInfo? = null
)

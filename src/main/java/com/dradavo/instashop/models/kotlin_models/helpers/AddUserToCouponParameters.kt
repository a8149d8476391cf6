/*
 * Gson-mapped pair of a coupon id and system info, both nullable and defaulting to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class AddUserToCouponParameters(
        @SerializedName("systemInfo") var systemInfo: SystemInfo? = null,
        @SerializedName("couponId") var couponId: String? = null
)

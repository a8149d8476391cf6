/*
 * Couples a user and a coupon with system info, and the couponId property is written under the
 * JSON key id.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class AddCouponParameters(
        @SerializedName("user") var user: String? = null,
        @SerializedName("id") var couponId: String? = null,
        @SerializedName("systemInfo") var systemInfo: SystemInfo? = null
)

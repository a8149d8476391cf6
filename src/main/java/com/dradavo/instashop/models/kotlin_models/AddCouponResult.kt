/*
 * Gson model holding a coupon reply's msg and status strings. The empty companion gives a target
 * for companion extension functions.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class AddCouponResult(
        @SerializedName("msg") val message: String = "",
        @SerializedName("status") val status: String = ""
) {
    companion object
}

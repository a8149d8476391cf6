/*
 * Gson maps coupon validity and a message; isValid is nullable, so compare it with true.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class ValidateCouponResult(
    @SerializedName("isValid")
    val isValid: Boolean? = false,
    @SerializedName("message")
    val message: String? = null
)

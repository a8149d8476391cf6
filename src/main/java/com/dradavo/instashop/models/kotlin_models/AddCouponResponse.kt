/*
 * Gson wrapper that maps the JSON result field to an AddCouponResult, which stays null when
 * absent.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class AddCouponResponse(
        @SerializedName("result") val addCouponResult: AddCouponResult? = null
)

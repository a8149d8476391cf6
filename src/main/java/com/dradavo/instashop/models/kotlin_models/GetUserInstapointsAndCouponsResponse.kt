/*
 * Holds the parsed "result" array as a list of Coupon entries, where both the list itself and each
 * entry may be null.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GetUserInstapointsAndCouponsResponse(
    @SerializedName("result")
    val totalInstapointsResult: List<Coupon?>? = listOf()
) {
    override fun toString(): String {
        return "GetUserInstapointsAndCouponsResponse(totalInstapointsResult=$totalInstapointsResult)"
    }
}

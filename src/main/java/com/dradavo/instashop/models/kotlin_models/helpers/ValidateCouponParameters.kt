/*
 * Describes the Gson request body for validating a coupon: client, language, coupon details,
 * basket IDs, nested SystemInfo and used instapoints.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null; only usedInstapoints is var, so it can be attached after the other
 * fields are fixed.
 */
data class ValidateCouponParameters(
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("couponId")
    val couponId: String? = null,
    @SerializedName("couponType")
    val couponType: String? = null,
    @SerializedName("basketIds")
    val basketIds: List<String>? = null,
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null,
    @SerializedName("usedInstapoints")
    var usedInstapoints: UsedInstapoints? = null

)

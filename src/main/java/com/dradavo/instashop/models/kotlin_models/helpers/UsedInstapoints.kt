/*
 * Groups coupon and instapoint data as raw Gson JsonObject trees with no fixed inner keys, plus
 * two nullable Double totals.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Properties are var so callers can fill or change them after construction.
 */
data class UsedInstapoints(
    @SerializedName("coupons")
    var coupons: JsonObject? = null,
    @SerializedName("instapoints")
    var instapoints: JsonObject? = null,
    @SerializedName("sumInstapoints")
    var sumInstapoints: Double? = null,
    @SerializedName("sumValue")
    var sumValue: Double? = null

)

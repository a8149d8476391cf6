/*
 * Maps one JSON entry onto Kotlin properties whose names match their JSON keys one to one. The
 * entry holds an id, numeric value and points, type, expiry and currency strings, display texts, a
 * list of shop ids and a phone.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable except selected, which defaults to false. value and points are
 * Doubles, so a whole amount of 5 prints as 5.0.
 */
data class Item(
    @SerializedName("objectId")
    val objectId: String? = null,
    @SerializedName("value")
    val value: Double? = null,
    @SerializedName("points")
    val points: Double? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("expires")
    val expires: String? = null,
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("shopsIdsThatCouponIsValidFor")
    val shopsIdsThatCouponIsValidFor: List<String>? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("selected")
    val selected: Boolean = false
) {
    /**
     * Prints every property in declaration order, so an absent shop list shows as null rather than
     * [].
     */
    override fun toString(): String {
        return "Item(objectId=$objectId, value=$value, points=$points, type=$type, expires=$expires, currencyCode=$currencyCode, title=$title, subtitle=$subtitle, shopsIdsThatCouponIsValidFor=$shopsIdsThatCouponIsValidFor, phone=$phone, selected=$selected)"
    }
}

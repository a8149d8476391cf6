package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * coupon info
 */
data class Coupon(
        /**
         * key of the section to place it in active vouchers popup
         */
        @SerializedName("sectionKey")
        val sectionKey: String? = null,
        /**
         * what kind of voucher is there
         */
        @SerializedName("type")
        val type: String? = null,
        /**
         * list of vouchers
         */
        @SerializedName("items")
        val items: List<Item>? = null
) {
        /**
         * Empty companion object, kept so extension functions can be declared on Coupon.Companion.
         */
        companion object
}

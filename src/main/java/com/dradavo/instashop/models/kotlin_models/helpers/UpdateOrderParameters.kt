/*
 * Order update body in which every field is nullable; with Gson's default null handling, only the
 * values a caller sets are sent.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class UpdateOrderParameters(
    @SerializedName("orderId")
    private val orderId: String? = null,

    @SerializedName("userCalledShop")
    private val userCalledShop: String? = null,

    @SerializedName("deleted")
    private val deleted: Boolean? = null
)

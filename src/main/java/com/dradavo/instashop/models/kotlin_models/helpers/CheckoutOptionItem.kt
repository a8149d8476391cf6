/*
 * Gson model of a checkout option that can be switched on or off.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Only value is a var, and the snake_case JSON keys map to camelCase properties.
 */
data class CheckoutOptionItem(
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("title_key")
    val titleKey: String? = null,
    @SerializedName("sub_title_key")
    val subtitleKey: String? = null,
    @SerializedName("value")
    var value: Boolean? = null
)

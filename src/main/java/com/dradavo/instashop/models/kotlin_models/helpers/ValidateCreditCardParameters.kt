/*
 * Carries a card number, expiry month and year, and CVV for Gson to serialize under matching JSON
 * keys.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * The card fields are var and can change after construction; requestSource stays fixed, defaulting
 * to "JS".
 */
data class ValidateCreditCardParameters(
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("expiryMonth")
    var expiryMonth: String? = null,
    @SerializedName("expiryYear")
    var expiryYear: String? = null,
    @SerializedName("cvv")
    var cvv: String? = null,
    @SerializedName("requestSource")
    val requestSource: String? = "JS"
)

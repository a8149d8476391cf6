/*
 * Holds a card number, expiry month and year, and CVV as nullable strings that Gson writes under
 * the same JSON keys.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Every field is read-only and defaults to null, except requestSource, which defaults to "JS".
 */
data class UploadUserDocumentsParameters(
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("expiryMonth")
    val expiryMonth: String? = null,
    @SerializedName("expiryYear")
    val expiryYear: String? = null,
    @SerializedName("cvv")
    val cvv: String? = null,
    @SerializedName("requestSource")
    val requestSource: String? = "JS"

)

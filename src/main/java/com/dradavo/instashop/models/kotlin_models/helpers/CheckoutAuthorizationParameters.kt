/*
 * Gson request body for authorizing a checkout: a token, card name, card data and SystemInfo.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Both card payloads stay raw JsonObjects, so their fields are unchecked; every property defaults
 * to null.
 */
data class CheckoutAuthorizationParameters(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("checkoutCardData")
    var checkoutCardData: JsonObject? = null,
    @SerializedName("creditCardName")
    var creditCardName: String? = null,
    @SerializedName("creditCardData")
    var creditCardData: JsonObject? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)

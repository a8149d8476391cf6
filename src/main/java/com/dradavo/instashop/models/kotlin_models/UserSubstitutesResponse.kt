/*
 * Gson maps a substitution reply: order id, client, items, custom options, delivery location, an
 * expiry string, a substitution token and a noneOrderWasFound flag.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation

/**
 * Every field is a nullable var, so callers must null-check; noneOrderWasFound defaults to false,
 * yet an explicit JSON null can still set it to null.
 */
data class UserSubstitutesResponse(
    @Expose
    @SerializedName("noneOrderWasFound")
    var noneOrderWasFound: Boolean? = false,
    @Expose
    @SerializedName("orderId")
    var orderId: String? = null,
    @Expose
    @SerializedName("client")
    var client: Client? = null,
    @Expose
    @SerializedName("substitutionExpires")
    var substitutionExpires: String? = null,
    @Expose
    @SerializedName("items")
    var items: List<CategoryDataProduct>? = null,
    @Expose
    @SerializedName("customOptions")
    var customOptions: List<CustomOption>? = null,
    @Expose
    @SerializedName("deliveryDetailsLocation")
    var deliveryDetailsLocation: DeliveryDetailsLocation? = null,
    @Expose
    @SerializedName("substitutionToken")
    var substitutionToken: String? = null
)

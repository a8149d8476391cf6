package com.dradavo.instashop.models.requests

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Body of setBasketItem: one basket line with the device, client, promo quantities and the
 * delivery place it is priced for.
 */
data class SetBasketItemRequest(
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("item") val item: BasketItemRequest? = null,
    @SerializedName("promoQuantities") val promoQuantities: JsonArray? = null,
    @SerializedName("addressId") val addressId: String? = null,
    @SerializedName("location") val location: Any? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null,
    @SerializedName("promoCode") val promoCode: String? = null
)

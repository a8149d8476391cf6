/*
 * Gson-serialized parameters carrying an order id, item data as prebuilt Gson JSON trees that are
 * sent as they are, and system info.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SubmitAddItemsParameters(
    @SerializedName("orderId")
    var orderID: String? = null,
    @SerializedName("items")
    var items: JsonObject? = null,
    @SerializedName("customOptions")
    var customOptions: JsonArray? = null,
    @SerializedName("impulseProducts")
    var impulseProducts: JsonArray? = null,
    @SerializedName("impulseFamilyPatterns")
    var impulseFamilyPatterns: JsonArray? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)

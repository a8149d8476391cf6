/*
 * Holds the request body for submitting an order as a mutable Gson-mapped data class, where
 * callers set only the properties they need and each one is written under the JSON key in its
 * @SerializedName. Every property is nullable and defaults to null, and Gson by default leaves
 * null properties out of the JSON it produces, so unset fields do not appear in the payload. Some
 * parts are typed models, while others are raw JsonObject or JsonArray values sent exactly as the
 * caller built them.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Two properties are renamed on the wire: disabled is written as "dissabled" and
 * deliveryDetailsForOrder as "deliveryDetails", so renaming either property is safe but changing
 * either key alters what the receiving side gets.
 */
data class SubmitOrderParameters(

        @SerializedName("payment")
        var payment: String? = null,

        @SerializedName("objectId")
        var objectId: String? = null,

        @SerializedName("clientId")
        var clientId: String? = null,

        @SerializedName("installationId")
        var installationId: String? = null,

        @SerializedName("isRetry")
        var isRetry: Boolean? = null,

        @SerializedName("userDocuments")
        var userDocuments: JsonArray? = null,

        @SerializedName("scheduling")
        var scheduling: JsonObject? = null,

        @SerializedName("expectedDeliveryDate")
        var expectedDeliveryDate: String? = null,

        @SerializedName("comments")
        var comments: String? = null,

        @SerializedName("changeFrom")
        var changeFrom: Int? = null,

        @SerializedName("items")
        var items: JsonObject? = null,

        @SerializedName("customOptions")
        var customOptions: JsonArray? = null,

        @SerializedName("vehicle")
        var vehicle: Vehicle? = null,

        @SerializedName("deliveryDetailsId")
        var deliveryDetailsId: String? = null,

        @SerializedName("deliveryDetails")
        var deliveryDetailsForOrder: DeliveryDetailsForOrder? = null,

        @SerializedName("impulseProducts")
        var impulseProducts: JsonArray? = null,

        @SerializedName("impulseFamilyPatterns")
        var impulseFamilyPatterns: JsonArray? = null,

        @SerializedName("usedInstapoints")
        var usedInstapoints: UsedInstapoints? = null,

        @SerializedName("serviceInfo")
        var serviceInfo: ServiceInfo? = null,

        @SerializedName("serviceInfoJson")
        var serviceInfoJson: JsonObject? = null,

        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null,

        @SerializedName("status")
        var status: String? = null,

        @SerializedName("dissabled")
        var disabled: Boolean? = null,

        @SerializedName("checkoutOptions")
        var checkoutOptions: List<CheckoutOptionItem>? = null,

        @SerializedName("paymentTransactionId")
        var paymentTransactionId: String? = null
) {
    // Empty companion whose only effect is to provide SubmitOrderParameters.Companion as a
    // receiver that extension functions can be declared on.
    companion object
}

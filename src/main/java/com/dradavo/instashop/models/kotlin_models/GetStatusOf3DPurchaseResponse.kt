/*
 * Gson model for a 3D purchase status reply, nested as result, then an optional failed-order
 * handler and an optional payment response. Every property is a nullable var defaulting to null,
 * so absent JSON keys leave null and callers must null-check each level. Several Kotlin names
 * differ from their JSON keys, so only the annotation strings tie fields to the wire format.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetStatusOf3DPurchaseResponse(
    @Expose
    @SerializedName("result")
    var result: Result? = null
) {

    /**
     * Either branch may be null, and nothing here requires exactly one of them to be present.
     */
    data class Result(
        @Expose
        @SerializedName("failedOnlineOrderHandler")
        var failedOnlineOrderHandler: FailedOnlineOrderHandler? = null,

        @Expose
        @SerializedName("paymentResponse")
        var paymentResponse: PaymentResponse? = null
    ) {

        /**
         * Times such as dateTime are read as Long numbers, and this code does not fix their units.
         */
        data class FailedOnlineOrderHandler(
            @Expose
            @SerializedName("datetime")
            var dateTime: Long? = null,

            @Expose
            @SerializedName("failedMessage")
            var failedMessage: String? = null,

            @Expose
            @SerializedName("resolved")
            var resolved: Boolean? = null,

            @Expose
            @SerializedName("monitor")
            var monitor: Monitor? = null
        ) {

            data class Monitor(

                @Expose
                @SerializedName("pushSend")
                var pushSend: Boolean? = null,

                @Expose
                @SerializedName("pushSendTime")
                var pushSendTime: Long? = null
            )
        }

    }

    /**
     * Declared beside Result rather than inside it, and Result's paymentResponse still resolves to
     * this type through the enclosing scope.
     */
    data class PaymentResponse(
        @Expose
        @SerializedName("code")
        var code: Int? = null,

        @Expose
        @SerializedName("error")
        var error: Boolean? = null,

        @Expose
        @SerializedName("message")
        var message: String? = null,

        @Expose
        @SerializedName("userMessage")
        var userMessage: String? = null,

        @Expose
        @SerializedName("time")
        var time: Long? = null,

        @Expose
        @SerializedName("providersMessage")
        var providerMessage: String? = null,

        @Expose
        @SerializedName("amount")
        var amount: Double? = null,

        @Expose
        @SerializedName("currency")
        var currency: String? = null,

        @Expose
        @SerializedName("reason")
        var reason: String? = null,

        @Expose
        @SerializedName("providersId")
        var providerID: String? = null,

        @Expose
        @SerializedName("provider")
        var provider: String? = null,

        @Expose
        @SerializedName("transactionsObjectId")
        var transactionObjectId: String? = null
    ) {
        /**
         * The empty companion gives PaymentResponse.Companion as a receiver that extension
         * functions elsewhere can use.
         */
        companion object
    }

}

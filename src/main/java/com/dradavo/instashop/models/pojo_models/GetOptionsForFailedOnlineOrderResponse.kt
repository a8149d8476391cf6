/*
 * Gson reads a reply made of a code, an error string and an optional Result, which nests Action
 * entries that may in turn nest CreditCard entries. Every property is a nullable var defaulting to
 * null, so absent keys stay null and callers must check each level before reading deeper.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOptionsForFailedOnlineOrderResponse(
    @SerializedName("code") @Expose var code: Int? = null,
    @SerializedName("error") @Expose var error: String? = null,
    @SerializedName("result") @Expose var result: Result? = null
) {
    /**
     * Holds title, description, reason and chooseAction text next to the Action list, and
     * expiration is a bare Long with expirationMessage kept as separate text.
     */
    data class Result(
        @SerializedName("title") @Expose var title: String? = null,
        @SerializedName("description") @Expose var description: String? = null,
        @SerializedName("reason") @Expose var reason: String? = null,
        @SerializedName("chooseAction") @Expose var chooseAction: String? = null,
        @SerializedName("actions") @Expose var actions: List<Action>? = null,
        @SerializedName("expiration") @Expose var expiration: Long? = null,
        @SerializedName("expirationMessage") @Expose var expirationMessage: String? = null
    ) {
        /**
         * One class covers every action, with type as a free string. creditCards, giveMoreTime and
         * webShopBaseURL may each be null, so readers must check which ones the reply filled. The
         * Kotlin name webShopBaseURL maps to the JSON key webShopBaseUrl.
         */
        data class Action(
            @SerializedName("type") @Expose var type: String? = null,
            @SerializedName("title") @Expose var title: String? = null,
            @SerializedName("afterMessage") @Expose var afterMessage: String? = null,
            @SerializedName("creditCards") @Expose var creditCards: List<CreditCard>? = null,
            @SerializedName("giveMoreTime") @Expose var giveMoreTime: Boolean? = null,
            @SerializedName("webShopBaseUrl") @Expose var webShopBaseURL: String? = null
        ) {
            /**
             * Card number and expiry stay strings as sent, and transactionID maps from the JSON
             * key transactionId. Nothing here parses or validates them.
             */
            data class CreditCard(
                @SerializedName("type") @Expose var type: String? = null,
                @SerializedName("number") @Expose var number: String? = null,
                @SerializedName("expires") @Expose var expires: String? = null,
                @SerializedName("name") @Expose var name: String? = null,
                @SerializedName("provider") @Expose var provider: String? = null,
                @SerializedName("transactionId") @Expose var transactionID: String? = null
            )
        }
    }
}

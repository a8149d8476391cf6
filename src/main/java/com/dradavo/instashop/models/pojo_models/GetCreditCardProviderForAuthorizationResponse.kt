/*
 * Gson reads a reply into one Result holding a provider name and url, a Keys group of strings,
 * card country and currency, and status fields. Every property is a nullable val defaulting to
 * null, so each data class gets a no-argument constructor and missing JSON keys stay null. @Expose
 * only takes effect when the Gson instance is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetCreditCardProviderForAuthorizationResponse(
    @SerializedName("result") @Expose val result: Result? = null
) {
    /**
     * Status and payload share one object: code, error, message, userMessage and time sit beside
     * the provider data, and error is a Boolean here rather than a list or string.
     */
    data class Result(
        @SerializedName("provider") @Expose val provider: String? = null,
        @SerializedName("url") @Expose val url: String? = null,
        @SerializedName("keys") @Expose val keys: Keys? = null,
        @SerializedName("creditCardData") @Expose val creditCardData: CreditCardData? = null,
        @SerializedName("code") @Expose val code: Int? = null,
        @SerializedName("error") @Expose val error: Boolean? = null,
        @SerializedName("message") @Expose val message: String? = null,
        @SerializedName("userMessage") @Expose val userMessage: String? = null,
        @SerializedName("time") @Expose val time: Long? = null

    ) {
        /**
         * Five strings kept exactly as received; nothing here checks that they are present or well
         * formed.
         */
        data class Keys(
            @SerializedName("merchantIdentifier") @Expose val merchantIdentifier: String? = null,
            @SerializedName("shaRequestPhrase") @Expose val shaRequestPhrase: String? = null,
            @SerializedName("shaResponsePhrase") @Expose val shaResponsePhrase: String? = null,
            @SerializedName("accessCode") @Expose val accessCode: String? = null,
            @SerializedName("publicKey") @Expose val publicKey: String? = null
        )

        /**
         * Country and currency arrive as plain strings and are not parsed into locale or currency
         * types.
         */
        data class CreditCardData(
            @SerializedName("country") @Expose val country: String? = null,
            @SerializedName("currency") @Expose val currency: String? = null
        )
    }
}

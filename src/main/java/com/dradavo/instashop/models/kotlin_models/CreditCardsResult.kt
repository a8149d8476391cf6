package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * credit card item
 */
data class CreditCardsResult(
        /**
         * card's type
         */
        @SerializedName("type")
        val type: String = "",
        /**
         * card number
         */
        @SerializedName("number")
        val number: String = "",
        /**
         * expiration date
         */
        @SerializedName("expires")
        val expires: String = "",
        /**
         * name mapped to credit card
         */
        @SerializedName("name")
        val name: String = "",
        /**
         * card provider
         */
        @SerializedName("provider")
        val provider: String = "",
        /**
         * transaction id
         */
        @SerializedName("transactionId")
        val transactionId: String? = ""
) {
        /**
         * check if card number is empty. If not empty return card's number, otherwise null
         */
        val numberOrNull: String?
                get() = if (number.isEmpty()) null else number

        /**
         * check if transaction id is valid. If there is some transaction id return true, otherwise false
         */
        fun hasTransactionId(): Boolean {
                // The null check comes first and smart-casts transactionId, so isNotEmpty is safe.
                // Gson can set this field to null despite the empty string default, so both null
                // and an empty string give false.
                return transactionId != null && transactionId.isNotEmpty()
        }
}

/*
 * Carries a transaction id and system info as a Gson request body, set only through the
 * constructor or copy.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class RemoveCreditCardDetailsParameters (
        @SerializedName("transactionId") private val transactionId: String? = null,
        @SerializedName("systemInfo") private val systemInfo: SystemInfo? = null
)

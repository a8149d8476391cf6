/*
 * Pairs a message id with system info as a Gson request body, set only through the constructor or
 * copy.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QaRatingDetailsHelper (
        @SerializedName("messageId") @Expose private val messageId: String? = null,
        @SerializedName("systemInfo") private val systemInfo: SystemInfo? = null
)

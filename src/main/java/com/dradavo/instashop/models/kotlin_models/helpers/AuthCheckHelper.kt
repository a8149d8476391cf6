/*
 * Carries a transaction id plus system info, and systemInfo lacks @Expose, so an expose-only Gson
 * skips it.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthCheckHelper(
        @Expose
        @SerializedName("transactionId")
        var transactionId: String? = null,
        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null
)

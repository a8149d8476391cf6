/*
 * Holds the phone number parts, provider and resend details of a send-code request, mapped to JSON
 * keys by Gson.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only systemInfo lacks Expose, so a Gson set to require Expose drops it; send_hash_code is
 * non-null and defaults to false.
 */
data class SendCodeHelper(
        @Expose @SerializedName("serviceProvider") var serviceProvider: String? = null,

        @Expose @SerializedName("suffix") var suffix: String? = null,

        @Expose @SerializedName("phoneNumber") var phoneNumber: String? = null,

        @Expose @SerializedName("userObjectId") var userObjectId: String? = null,

        @Expose @SerializedName("prefix") var prefix: String? = null,

        @Expose @SerializedName("android_hash") var android_hash: String? = null,

        @Expose @SerializedName("send_hash_code") var send_hash_code: Boolean = false,

        @Expose @SerializedName("resend") var resend: Boolean? = null,

        @Expose @SerializedName("resendProviderId") var resendProviderId: String? = null,

        @SerializedName("systemInfo") var systemInfo: SystemInfo? = null)

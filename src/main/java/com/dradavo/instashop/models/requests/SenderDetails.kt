package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * The sender of a flower order and the message for the recipient.
 */
class SenderDetails {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("message")
    var message: String? = null
}

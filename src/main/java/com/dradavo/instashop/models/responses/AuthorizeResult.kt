package com.dradavo.instashop.models.responses

import com.google.gson.annotations.SerializedName

/**
 * Reply of authorizeGooglePay; error code "205" marks an authorized payment.
 */
class AuthorizeResult {
    @SerializedName("error")
    var error: Error? = null

    class Error {
        @SerializedName("code")
        var code: String? = null

        @SerializedName("message")
        var message: String? = null
    }
}

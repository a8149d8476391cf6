package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Envelope of the basket API replies: the payload in data, or an error with its code.
 */
class ApiResponse<T> {

    @SerializedName("data")
    @Expose
    var data: T? = null

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("error")
    @Expose
    var error: ErrorDetail? = null

    /**
     * A validation error carries isValidationError = true; it is handed on as the block reason.
     */
    class ErrorDetail {
        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("isValidationError")
        @Expose
        var isValidationError: Boolean? = null
    }
}

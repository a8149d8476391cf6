/*
 * Gson model for a reply with an integer code and a nested ErrorResponse under the key error.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorResponseOnly (
    @SerializedName("code")
    @Expose
    val code: Int? = null,
    @SerializedName("error")
    @Expose
    val error: ErrorResponse? = null
)

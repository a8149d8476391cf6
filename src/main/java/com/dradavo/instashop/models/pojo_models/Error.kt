/*
 * Gson model pairing an integer code with a message; either stays null when its key is absent.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("code")
    @Expose
    val code: Int? = null,
    @SerializedName("message")
    @Expose
    val message: String? = null
)

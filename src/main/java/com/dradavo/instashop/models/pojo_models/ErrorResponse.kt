/*
 * Gson model for an error with a title and text; both are mutable and null when absent.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorResponse (
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("text")
    @Expose
    var text: String? = null
){}

/*
 * Optional header and body text, read from JSON by Gson.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class TextInfo(
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("body")
    val body: String? = null
)

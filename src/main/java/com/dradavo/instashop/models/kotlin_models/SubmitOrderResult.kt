/*
 * Single Gson-mapped objectId, null when the JSON key is missing.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class SubmitOrderResult(
    @SerializedName("objectId")
    val objectId: String? = null
)

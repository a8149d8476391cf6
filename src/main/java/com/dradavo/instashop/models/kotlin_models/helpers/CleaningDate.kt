/*
 * Gson model of a date as a type tag plus an ISO string.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class CleaningDate(
    @SerializedName("__type")
    var type: String? = null,
    @SerializedName("iso")
    var iso: String? = null
)

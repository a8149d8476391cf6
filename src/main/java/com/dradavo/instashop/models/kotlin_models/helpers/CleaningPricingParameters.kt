/*
 * Gson request body for cleaning prices; the JSON key "lang" maps to language, and every field
 * defaults to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class CleaningPricingParameters(
    @SerializedName("lang")
    var language: String? = null,
    @SerializedName("clientId")
    var clientId: String? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null
)

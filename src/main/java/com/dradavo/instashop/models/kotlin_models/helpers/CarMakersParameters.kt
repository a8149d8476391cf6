/*
 * Gson request body with an optional SystemInfo and country id, both null by default.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class CarMakersParameters(
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null,
    @SerializedName("countryId")
    var countryId: String? = null
)

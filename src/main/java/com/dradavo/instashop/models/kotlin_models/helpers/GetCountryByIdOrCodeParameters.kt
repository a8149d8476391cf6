/*
 * Request parameters for looking up a country by code or by id; both default to null, so a caller
 * can pass only one.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetCountryByIdOrCodeParameters(
        @SerializedName("countryCode")
        val countryCode: String? = null,
        @SerializedName("countryId")
        val countryId: String? = null,
        @SerializedName("systemInfo")
        val systemInfo: SystemInfo? = null
)

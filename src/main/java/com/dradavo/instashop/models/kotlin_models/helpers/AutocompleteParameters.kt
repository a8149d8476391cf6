/*
 * Nullable query, limit, category filter and system info for Gson, which by default leaves null
 * fields out of its output.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class AutocompleteParameters(
        @SerializedName("query") var query: String? = null,
        @SerializedName("limit") var limit: Int? = null,
        @SerializedName("businessType") var businessType: JsonObject? = null,
        @SerializedName("categoryIds") var categoryIds: List<String>? = null,
        @SerializedName("systemInfo") var systemInfo: SystemInfo? = null
)

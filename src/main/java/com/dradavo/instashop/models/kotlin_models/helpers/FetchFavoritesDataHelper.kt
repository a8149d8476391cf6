/*
 * Holds the parameters for a paged favorites fetch, mapped to JSON keys through Gson.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * page starts at 0 and limit at 20 unless given; both are nullable, so passing null explicitly
 * replaces those defaults.
 */
data class FetchFavoritesDataHelper(
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null,
    @SerializedName("page")
    val page: Int? = 0,
    @SerializedName("limit")
    val limit: Int? = 20,
    @SerializedName("categoryId")
    val categoryId: String? = null,
)

/*
 * Subcategory request body; the Kotlin property categoryID is written under the JSON key
 * categoryId.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetSubcategoriesByCategoryParameters(
    @SerializedName("categoryId") val categoryID: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)

/*
 * Gson request body carrying a productId, a lang code and SystemInfo, all optional and defaulting
 * to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetProductDescriptionParameters(@SerializedName("productId") private var productId: String? = null, @SerializedName("lang") private var lang: String? = null, @SerializedName("systemInfo") private var systemInfo: SystemInfo? = null)

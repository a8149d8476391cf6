package com.dradavo.instashop.feature.search.data

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * Reply of the fashion product search: one page of products, the cursor of the next one and the
 * total number of matches.
 */
data class SearchResponse(val data: SearchData? = null)

data class SearchData(val page: SearchPage? = null)

data class SearchPage(
    val cursor: String? = null,
    val products: List<CategoryDataProduct>? = null,
    val total: Int? = null,
)

package com.dradavo.instashop.feature.client.viewModel

import com.dradavo.instashop.feature.fashion.filters.FilterGroup
import com.dradavo.instashop.feature.fashion.filters.PriceRange
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * Reply of the fashion category products call: pages of products with the category's filter
 * groups and price range.
 */
data class CategoryProductsResponse(val data: CategoryProductsData? = null)

data class CategoryProductsData(val category: CategoryProductsCategory? = null)

data class CategoryProductsCategory(val results: List<CategoryProductsPage>? = null)

data class CategoryProductsPage(
    val products: List<CategoryDataProduct> = emptyList(),
    val filters: List<FilterGroup> = emptyList(),
    val pricing: PriceRange = PriceRange(),
    val hasMore: Boolean = false,
    val page: Int = 1,
)

package com.dradavo.instashop.feature.fashion.filters

/**
 * Asks the product list of a category to reload with its current filters.
 */
data class CategoryFilterRequest(
    val categoryId: String,
    val clearFilters: Boolean = false,
)

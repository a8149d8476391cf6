package com.dradavo.instashop.feature.fashion.filters

/**
 * Price span of the products of a category, as the server reports it.
 */
data class PriceRange(
    val minPrice: Double? = null,
    val maxPrice: Double? = null,
)

package com.dradavo.instashop.feature.client.viewModel

/**
 * A category tab of a fashion shop.
 */
data class CategoryData(
    val id: String? = null,
    val title: String? = null,
)

package com.dradavo.instashop.feature.fashion.filters

/**
 * One choice inside a filter group: the value sent with the product query, its label, and whether
 * the user has it selected.
 */
data class FilterOption(
    val value: String = "",
    val label: String = "",
    val isClientChoice: Boolean = false,
    val nameKey: String? = label,
    val imageUrl: String? = null,
    val productCount: Int? = null,
    val isEnabled: Boolean = true,
    val isSelected: Boolean = false,
)

package com.dradavo.instashop.feature.fashion.filters

/**
 * A filter group of a fashion category (sort order, price range, or one the server sends), keyed
 * by [key].
 */
data class FilterGroup(
    val key: String = "",
    val inputType: String = "",
    val labelKey: String = "",
    val options: List<FilterOption>? = null,
    val name: String? = labelKey,
    val nameKey: String? = labelKey,
    val imageUrl: String? = null,
    val parentName: String? = name,
)

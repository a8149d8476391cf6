package com.dradavo.instashop.feature.fashion.presentation.viewmodel.filters

/**
 * The options of one filter group, shown when the group is opened.
 */
data class FilterDetail(
    val optionItems: List<FilterListItem.OptionItem>,
    val itemName: String,
    val displayName: String,
)

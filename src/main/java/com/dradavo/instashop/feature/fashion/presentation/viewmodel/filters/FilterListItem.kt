package com.dradavo.instashop.feature.fashion.presentation.viewmodel.filters

/**
 * Rows of the filter screen: a group with a summary of its selected options, or one option of the
 * group that is open.
 */
sealed class FilterListItem {

    abstract val displayName: String

    abstract fun getMainId(): String

    fun getItemName(): String = displayName

    data class CategoryItem(
        override val displayName: String,
        val categoryImage: String,
        val selectedValues: String,
        val id: String = "",
    ) : FilterListItem() {
        override fun getMainId(): String = id
    }

    data class OptionItem(
        override val displayName: String,
        val categoryImage: String,
        val suppliersCount: Int,
        val inventoryCount: Boolean,
        val parentName: String,
        val parentId: String,
        val isSelected: Boolean,
    ) : FilterListItem() {
        override fun getMainId(): String = parentId
    }
}

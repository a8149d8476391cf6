/*
 * Turns the filter groups the repository returns for a category into list rows, with translated
 * names and a summary of each group's selected options, and publishes them through LiveData.
 * Selecting a group row looks that group up again and publishes a detail holding one row per
 * option. loadCategoryItems has to run first, because it stores the category id that selectItem,
 * applyFilters and resetFilters then reuse. After applying or resetting, the list is rebuilt so
 * the summaries match the repository's new state.
 */
package com.dradavo.instashop.feature.fashion.presentation.viewmodel.filters

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.toSafeString
import com.dradavo.instashop.feature.fashion.filters.FashionFilterRepository
import com.dradavo.instashop.feature.fashion.filters.FilterOption

class FashionFilterViewModel(
    private val filterRepository: FashionFilterRepository,
    private val application: Application
) : AndroidViewModel(application) {

    private val filterItemsLiveData = MutableLiveData<List<FilterListItem>>()
    /**
     * Holds the id of the last category loaded, so selection, apply and reset all act on that
     * category.
     */
    private var selectedCategoryId: String = ""
    private val filterDetailLiveData = MutableLiveData<FilterDetail>()

    fun getSelectedCategoryId(): String {
        return selectedCategoryId
    }

    fun getFilterItemsLiveData(): LiveData<List<FilterListItem>> {
        return filterItemsLiveData
    }

    fun loadCategoryItems(categoryId: String) {
        selectedCategoryId = categoryId

        val categories = filterRepository.getFilters(categoryId)

        val filterItems = categories.map {
            FilterListItem.CategoryItem(
                displayName = (application as BaseApplication).getTransForThisKey(it.nameKey),
                categoryImage = it.imageUrl.toSafeString(),
                id = it.key,
                // Comma-separated names of the options currently selected in this group
                selectedValues = (it.options?.filter { it.isSelected }?.joinToString { it.formatOption() }).toSafeString()
            )
        }

        // postValue hands the list to the main thread, and if several values are posted before it
        // runs, observers get only the last one.
        filterItemsLiveData.postValue(filterItems)
    }

    fun getFilterDetailLiveData(): LiveData<FilterDetail> {
        return filterDetailLiveData
    }

    fun selectItem(item: FilterListItem) {
        if (item is FilterListItem.CategoryItem) {
            val category = filterRepository.getFilterGroup(
                categoryId = selectedCategoryId,
                parentId = item.getMainId()
            )

            // If the group is missing or has no options, the list is empty, and a null product
            // count shows as 0.
            val optionItems = category?.options?.map { option ->
                FilterListItem.OptionItem(
                    displayName = (application as BaseApplication).getTransForThisKey(option.nameKey),
                    categoryImage = option.imageUrl.toSafeString(),
                    suppliersCount = option.productCount ?: 0,
                    inventoryCount = option.isEnabled,
                    parentName = category.parentName.toSafeString(),
                    parentId = item.getMainId(),
                    isSelected = option.isSelected
                )
            } ?: emptyList()

            // When no group is found, nothing is posted, so observers keep the previous detail.
            category?.let {
                val detail = FilterDetail(
                    optionItems = optionItems,
                    itemName = item.getItemName(),
                    displayName = (application as BaseApplication).getTransForThisKey(category.nameKey)
                )
                filterDetailLiveData.postValue(detail)
            }
        }
    }

    /**
     * The summary shows the option's raw name key, while the rows show translated names.
     */
    private fun FilterOption.formatOption() =
        nameKey.toSafeString()

    fun applyFilters(parentId: String, filters: List<String>) {
        filterRepository.updateFilters(selectedCategoryId, parentId, filters)
        // Reloading after the update makes each row's selected-values summary show the new choice.
        loadCategoryItems(selectedCategoryId)
    }

    fun resetFilters() {
        filterRepository.resetFilters(selectedCategoryId)
        loadCategoryItems(selectedCategoryId)
    }
}

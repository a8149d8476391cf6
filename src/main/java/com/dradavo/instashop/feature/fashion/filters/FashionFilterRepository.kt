package com.dradavo.instashop.feature.fashion.filters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Keeps the filter groups of each fashion category and the user's selections in memory, shared by
 * every screen of the feature, and tells the product lists when to reload.
 */
class FashionFilterRepository {

    fun saveFilters(categoryId: String, groups: List<FilterGroup>) {
        // Selections made earlier survive a reload of the same category's groups.
        val selected = getSelectedFilters(categoryId)
        filtersByCategory[categoryId] = groups.map { group ->
            group.copy(options = group.options?.map {
                it.copy(isSelected = selected[group.key]?.contains(it.value) == true)
            })
        }
    }

    fun getFilters(categoryId: String): List<FilterGroup> = filtersByCategory[categoryId].orEmpty()

    fun getFilterGroup(categoryId: String, parentId: String): FilterGroup? =
        getFilters(categoryId).firstOrNull { it.key == parentId }

    /**
     * Selected option values by group key; groups without a selection are left out.
     */
    fun getSelectedFilters(categoryId: String): Map<String, List<String>> =
        getFilters(categoryId).associate { group ->
            group.key to group.options.orEmpty().filter { it.isSelected }.map { it.value }
        }.filterValues { it.isNotEmpty() }

    fun updateFilters(categoryId: String, parentId: String, filters: List<String>) {
        filtersByCategory[categoryId] = getFilters(categoryId).map { group ->
            if (group.key != parentId) group
            else group.copy(options = group.options?.map { it.copy(isSelected = it.value in filters) })
        }
    }

    fun resetFilters(categoryId: String) {
        filtersByCategory[categoryId] = getFilters(categoryId).map { group ->
            group.copy(options = group.options?.map { it.copy(isSelected = false) })
        }
    }

    fun clearFilters() {
        filtersByCategory.clear()
    }

    fun getFilterRequestFlow(): Flow<CategoryFilterRequest> = filterRequests.asSharedFlow()

    suspend fun loadFilters(request: CategoryFilterRequest) {
        if (request.clearFilters) resetFilters(request.categoryId)
        filterRequests.emit(request)
    }

    companion object {
        private val filtersByCategory = HashMap<String, List<FilterGroup>>()
        private val filterRequests = MutableSharedFlow<CategoryFilterRequest>(extraBufferCapacity = 1)
    }
}

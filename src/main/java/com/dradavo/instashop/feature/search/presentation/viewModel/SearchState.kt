package com.dradavo.instashop.feature.search.presentation.viewModel

/**
 * State of the fashion search results.
 */
enum class SearchState {
    LOADING,
    LOADED,
    LOADING_FAILED,
    NO_PRODUCTS_AVAILABLE
}

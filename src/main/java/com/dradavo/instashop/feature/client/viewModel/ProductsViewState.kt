package com.dradavo.instashop.feature.client.viewModel

/**
 * State of a fashion category's product list.
 */
enum class ProductsViewState {
    LOADING,
    LOADED,
    LOADING_FAILED,
    NO_PRODUCTS_AVAILABLE
}

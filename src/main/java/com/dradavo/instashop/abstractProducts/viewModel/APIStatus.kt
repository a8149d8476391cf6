/*
 * Loading state of a product list, exposed by AbstractProductsViewModel.status.
 */
package com.dradavo.instashop.abstractProducts.viewModel

enum class APIStatus { LOADING, LOADING_FAILED, LOADED,NO_PRODUCTS_AVAILABLE }

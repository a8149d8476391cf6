/*
 * Lists the load states a favourites screen can be in.
 */
package com.dradavo.instashop.favorites.viewModel

enum class FavAPIStatus {
    LOADING,
    LOADING_FAILED,
    LOADED,
    NO_PRODUCTS_AVAILABLE
}

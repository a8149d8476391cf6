/*
 * Names the loading, failure and empty states of the favorites request.
 */
package com.dradavo.instashop.favorites.view

enum class APIFavStatus {
    LOADING, LOADING_FAILED, NO_PRODUCTS_AVAILABLE
}

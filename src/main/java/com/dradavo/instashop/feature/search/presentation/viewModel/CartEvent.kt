package com.dradavo.instashop.feature.search.presentation.viewModel

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * Rows of the fashion search results: a product, or the loading row shown while the next page
 * loads.
 */
sealed class CartEvent {

    /**
     * [inWishlist] differs between two copies of a row whose wishlist flag flipped, so the list
     * redraws it.
     */
    data class Product(
        val product: CategoryDataProduct,
        val clientId: String?,
        val email: String?,
        val userId: String,
        val inWishlist: Boolean = false,
    ) : CartEvent()

    object LoadingItem : CartEvent()
}

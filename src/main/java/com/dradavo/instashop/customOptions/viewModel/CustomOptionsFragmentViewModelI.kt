/*
 * Adds a variant to the cart through the repository, then reports the quantity the cart now holds
 * for it back to the view model.
 */
package com.dradavo.instashop.customOptions.viewModel

import com.dradavo.instashop.repositories.CartRepository

private suspend fun addProductAndRefresh(
    cartRepository: CartRepository,
    viewModel: CustomOptionsFragmentViewModel,
    variantId: String?,
    chosenOption: String,
    quantity: Int
) {
    // Добавляем продукт в корзину
    cartRepository.addProduct(
        viewModel.client,
        variantId,
        viewModel.originalCustomOptionsJson,
        chosenOption,
        quantity,
        true,
        detailsSource = viewModel.detailsSource,
        tag = CustomOptionsFragmentViewModel::class.java.simpleName
    )

    val cartItem = cartRepository.getCartItems().find { it.productId == variantId }
    // If no cart item has this productId, the requested quantity is reported instead; otherwise an
    // item that held 3 before adding 2 reports whatever the cart now lists, such as 5.
    val quantityInCart = cartItem?.quantity ?: quantity

    viewModel.addProductFromViewModel(
        variantId,
        quantityInCart,
        chosenOption,
        viewModel.detailsSource
    )
}

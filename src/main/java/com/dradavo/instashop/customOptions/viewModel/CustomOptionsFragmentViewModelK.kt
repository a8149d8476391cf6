/*
 * Suspending wrapper that asks the cart repository to reload the cart.
 */
package com.dradavo.instashop.customOptions.viewModel

import com.dradavo.instashop.repositories.CartRepository

private suspend fun refreshCartItems(cartRepository: CartRepository) {
    cartRepository.reloadCart()
}

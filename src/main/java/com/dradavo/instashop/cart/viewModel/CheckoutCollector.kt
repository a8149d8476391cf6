/*
 * Collects the outcome of one wishlist request for a single product: errors post their message to
 * the view model, loading is ignored, and success adds or removes that product in the wishlist
 * repository depending on isAdding.
 */
package com.dradavo.instashop.cart.viewModel

import wishlist.WishlistResult
import com.dradavo.instashop.extensions.toProductId
import com.dradavo.instashop.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

class CheckoutCollector(private val model: CheckoutViewModel, private val isAdding: Boolean, private val productId: String) : FlowCollector<Resource<WishlistResult?>> {
    override suspend fun emit(value: Resource<WishlistResult?>) {
        when (value) {

            is Resource.Error -> value.message?.let { model.errorMessage.postValue(it) }

            is Resource.Loading -> {
                // No Action Needed
            }
            is Resource.Success -> value.data?.let {
                // A null error counts as success; only an explicit false posts the generic
                // localized error.
                if (it.error?.success == false) {
                    model.errorMessage.postValue(model.localizer.localize("generic_exception_error_key"))
                } else {
                    if (isAdding)
                        model.wishlistRepository.addToWishlist(productId.toProductId())
                    else
                        model.wishlistRepository.removeFromWishlist(productId.toProductId())
                }

            }

        }
    }
}

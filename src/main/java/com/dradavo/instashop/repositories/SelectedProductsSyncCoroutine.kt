/*
 * Adds each selected product with a positive count that appears in cartData to the cart, syncing
 * remotely, then reloads the cart once.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import kotlin.Pair
import com.dradavo.instashop.models.responses.CartDetails

suspend fun selectedProductsSyncCoroutine(
    selectedProducts: List<Pair<String, Int>>,
    repository: CartRepository,
    cartData: CartDetails,
) {
    val products: MutableList<CategoryDataProduct> = ArrayList()

        // Each pair is an objectId and a count; the count only filters, and ids absent from
        // cartData.products, or a null list, are skipped.
        selectedProducts.forEach { product ->
            if (product.second > 0) {
                cartData.products?.find {
                    it.objectId == product.first
                }?.let { cartProduct ->
                    products.add(cartProduct)
                    repository.addProductToCart(cartProduct, dontSyncRemote = false, emptyList())
                }
            }
        }

        repository.reloadCart()

}

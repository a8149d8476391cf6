package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.entry.CartEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загружает товар из корзины
 * @param clientId - id покупателя
 * @param venueId - ключевое значение товара из конкретного маркета
 * @param variantId - id варианта
 */
suspend fun CartRepositoryV2.loadCartItem(
    clientId: String,
    venueId: String,
    variantId: Long
): CartEntry? {
    var cartItem: CartEntry? = null

    withContext(Dispatchers.IO) {
        // The lookup runs on the IO dispatcher; the result is stored in the outer variable and
        // returned after the context switch.
        cartItem = this@loadCartItem.findCartItem(clientId, venueId, variantId)
    }

    // Null when no matching entry exists or the database is unavailable.
    return cartItem
}

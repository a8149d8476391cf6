/*
 * Empties the cart table by running clearCartDatabase on the IO dispatcher.
 */
package com.dradavo.instashop.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Производит очистку корзины покупателя
 */
suspend fun CartRepositoryV2.deleteAllCartItems() = withContext(Dispatchers.IO) {
    clearCartDatabase()
}

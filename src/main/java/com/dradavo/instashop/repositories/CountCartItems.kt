package com.dradavo.instashop.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Подсчитывает количество товаров, которые хранятся в базе данных
 */
internal suspend fun CartRepositoryV2.countCartItems(
    callback: (count: Int) -> Unit
) = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher, so the count query does not block the caller's thread; the
    // callback is invoked from that IO context.
    queryCartCount(callback)
}

package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Подсчитывает количество товаров, которые хранятся в базе данных
 *
 * The callback is called exactly once, with null when the database or DAO is unavailable.
 */
suspend fun CartRepositoryV2.countCartItems(
    callback: (Int?) -> Unit
) = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher, so the count query does not block the caller's thread; the
    // callback is invoked from that IO context.
    var cartItems: Int? = null
    val roomDatabase = InstashopRoomDatabase.getDatabase(application)
    val cartDao = roomDatabase?.cartDao()
    cartDao?.let {
        cartItems = it.countCarts()
    }
    callback(cartItems)
}

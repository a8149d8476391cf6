/*
 * Inserts a cart entry on the IO dispatcher and then calls the callback with true, still on that
 * dispatcher.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CartRepositoryV2.saveCartItemInBackground(
    cartEntry: CartEntry,
    callback: (Boolean) -> Unit
)
{
    withContext(Dispatchers.IO) {
        InstashopRoomDatabase.getDatabase(application)?.cartDao()?.insertCart(cartEntry)
        // Reached even when the database or DAO is null and nothing was inserted.
        callback(true)
    }
}

/*
 * Inserts a cart entry on the IO dispatcher without reporting completion; a null database or DAO
 * makes the call do nothing.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CartRepositoryV2.saveCartItemWithoutCallback(
    cartItem: CartEntry
)
{
    withContext(Dispatchers.IO) {
        InstashopRoomDatabase.getDatabase(application)?.cartDao()?.insertCart(cartItem)
    }
}

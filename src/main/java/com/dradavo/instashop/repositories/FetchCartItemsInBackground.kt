/*
 * Loads every cart entry for one client on the IO dispatcher and stores the list in the caller's
 * shared Ref holder.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

private suspend fun CartRepositoryV2.fetchCartItemsInBackground(
    allCartItemsByClient: Ref.ObjectRef<List<CartEntry>?>,
    client: String
)
{
    withContext(Dispatchers.IO) {
        // If the database or DAO is null, the holder is set to null rather than to an empty list.
        allCartItemsByClient.element = InstashopRoomDatabase.getDatabase(application)?.cartDao()?.findAllByClient(client)
    }
}

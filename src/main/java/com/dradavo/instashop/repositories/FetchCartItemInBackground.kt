/*
 * Looks up one cart entry by client and product id on the IO dispatcher and stores it in the
 * caller's shared Ref holder.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

private suspend fun CartRepositoryV2.fetchCartItemInBackground(
    cartItem: Ref.ObjectRef<CartEntry?>,
    client: String,
    productId: String
)
{
    withContext(Dispatchers.IO) {
        // If the database or DAO is null, any earlier value is overwritten with null.
        cartItem.element = InstashopRoomDatabase.getDatabase(application)?.cartDao()?.findCartByIds(client, productId)
    }
}

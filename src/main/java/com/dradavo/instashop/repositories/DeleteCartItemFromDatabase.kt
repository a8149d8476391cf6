package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry

/**
 * Удаляет конкретную позицию из корзины из базы данных
 * @param cartEntry - сущность в таблице корзины {@link CartEntry}
 */
internal fun CartRepositoryV2.deleteCartItemFromDatabase(cartEntry: CartEntry) {
    // If no database instance is returned, the delete is silently skipped and nothing signals the
    // caller.
    val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(this.application)

    db?.cartDao()?.deleteCart(cartEntry)
}

package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry

/**
 * Загружает сущность в таблице корзины
 * @param clientId - id покупателя
 * @param venueId - ключевое значение товара из конкретного маркета
 */
internal fun CartRepositoryV2.findCartItemByIds(
    clientId: String,
    venueId: String
): CartEntry? {
    val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(this.application)

    // Ignores the variant, so which matching row comes back depends on the DAO query when several
    // variants share these IDs.
    return db?.cartDao()?.findCartByIds(clientId, venueId)
}

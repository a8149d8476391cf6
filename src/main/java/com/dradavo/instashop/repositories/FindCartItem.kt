package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.CartEntry

/**
 * Загружает конкретную сущность в таблице корзины
 * @param clientId - id покупателя
 * @param venueId - ключевое значение товара из конкретного маркета
 * @param variantId - id варианта
 */
internal fun CartRepositoryV2.findCartItem(
    clientId: String,
    venueId: String,
    variantId: Long
): CartEntry? {
    val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(this.application)

    // Matching needs all three keys; null covers both a missing row and a missing database.
    return db?.cartDao()?.findCart(clientId, venueId, variantId)
}

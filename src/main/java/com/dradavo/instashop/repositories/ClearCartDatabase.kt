package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase

/**
 * Очищает таблицу корзины в базе данных Room
 */
internal fun CartRepositoryV2.clearCartDatabase(): Unit? {
    val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(this.application)

    // Returns null when the database or its DAO is unavailable, otherwise Unit after clearing.
    return db?.cartDao()?.clearAll()
}

package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase

/**
 * Удаляет все записи из базы данных по конкретному clientId
 * @param clientId - id покупателя
 */
internal fun CartRepositoryV2.deleteCartItemsByClient(clientId: String) {
    // A null database makes this a no-op; no rows are removed and no error is raised.
    val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(this.application)

    db?.cartDao()?.deleteByClient(clientId)
}

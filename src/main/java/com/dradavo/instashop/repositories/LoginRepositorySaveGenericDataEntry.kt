/*
 * Inserts a generic data entry into the Room database of the repository's application, and returns
 * quietly when the database or its DAO is null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.GenericDataEntry

internal suspend fun LoginRepository.saveGenericDataEntry(entry: GenericDataEntry) {
    val db: InstashopRoomDatabase
    db = InstashopRoomDatabase.getDatabase(application)
        ?: return
    val dao = db.genericDataDao() ?: return
    dao.insertGenericData(entry)
}

/*
 * Inserts a user entry through the user DAO of the app's Room database, and returns silently when
 * either one is null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.UserEntry

internal suspend fun LoginRepository.saveUserEntry(entry: UserEntry) {
    val db: InstashopRoomDatabase
    db = InstashopRoomDatabase.getDatabase(application)
        ?: return
    val dao = db.userDao() ?: return
    dao.insertUser(entry)
}

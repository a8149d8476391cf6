/*
 * Reads one user_table row, restricted to the caller's columns, through a raw query and
 * findUserRaw.
 */
package com.dradavo.instashop.repositories

import androidx.sqlite.db.SimpleSQLiteQuery
import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.UserEntry

internal fun LoginRepository.loadUserHelperWithFieldsEntry(fields: List<String>): UserEntry? {
    // Example: fields [id, name] give "SELECT id,name FROM user_table LIMIT 1".
    val query = SimpleSQLiteQuery("SELECT " + fields.joinToString(",") + " FROM user_table LIMIT 1")
    return InstashopRoomDatabase.getDatabase(application)?.userDao()?.findUserRaw(query)
}

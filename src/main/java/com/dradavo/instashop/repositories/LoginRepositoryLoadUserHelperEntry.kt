/*
 * Queries the DAO's findActiveUser; the safe calls yield null if the database or DAO is null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.UserEntry

internal fun LoginRepository.loadUserHelperEntry(): UserEntry? =
        InstashopRoomDatabase.getDatabase(application)?.userDao()?.findActiveUser()

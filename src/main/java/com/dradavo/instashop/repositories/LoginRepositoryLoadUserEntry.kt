/*
 * Reads one user through the DAO's findUser, yielding null when the database or DAO is null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.UserEntry

internal fun LoginRepository.loadUserEntry(): UserEntry? =
        InstashopRoomDatabase.getDatabase(application)?.userDao()?.findUser()

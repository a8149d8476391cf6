/*
 * Fetches the user from the DAO's findLastUser, giving null if the database or DAO is null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.UserEntry

internal fun LoginRepository.loadUserSessionTokenEntry(): UserEntry? =
        InstashopRoomDatabase.getDatabase(application)?.userDao()?.findLastUser()

/*
 * Runs the repository's user lookup on the IO dispatcher and returns the entry, or null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.entry.UserEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUserCoroutine(loginRepository: LoginRepository): UserEntry? = withContext(Dispatchers.IO) {
    loginRepository.loadUserEntry()
}

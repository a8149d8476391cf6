/*
 * Runs the findLastUser lookup through loadUserSessionTokenEntry on the IO dispatcher and returns
 * the nullable entry.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.entry.UserEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUserSessionTokenCoroutine(loginRepository: LoginRepository): UserEntry? = withContext(Dispatchers.IO) {
    loginRepository.loadUserSessionTokenEntry()
}

/*
 * Switches to the IO dispatcher to run loadUserHelperEntry and returns its result, which may be
 * null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.entry.UserEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUserHelperCoroutine(loginRepository: LoginRepository): UserEntry? = withContext(Dispatchers.IO) {
    loginRepository.loadUserHelperEntry()
}

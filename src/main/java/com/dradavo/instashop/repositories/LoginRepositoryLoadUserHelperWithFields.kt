/*
 * Runs loadUserHelperWithFieldsEntry with the given column names on the IO dispatcher, returning
 * its nullable entry.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.entry.UserEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUserHelperWithFieldsCoroutine(fields: List<String>, loginRepository: LoginRepository): UserEntry? = withContext(Dispatchers.IO) {
    loginRepository.loadUserHelperWithFieldsEntry(fields)
}

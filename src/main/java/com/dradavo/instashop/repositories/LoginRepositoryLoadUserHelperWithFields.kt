package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.entry.UserEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * IO-dispatched wrapper; the column list passes unchanged into the raw query.
 */
suspend fun LoginRepository.loadUserHelperWithFields(fields: List<String>): UserEntry? = withContext(Dispatchers.IO) {
    loadUserHelperWithFieldsEntry(fields)
}

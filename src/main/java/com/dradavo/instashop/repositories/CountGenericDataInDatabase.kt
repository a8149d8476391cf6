/*
 * Counts generic-data rows on the IO dispatcher and returns the number through the caller's
 * ObjectRef; it becomes null when getDatabase yields null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginRepository.countGenericDataInDatabase(
    count: Ref.ObjectRef<Int?>,
    loginRepository: LoginRepository
){

    withContext(Dispatchers.IO) {
        val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(loginRepository.application)
        count.element =  db?.genericDataDao()?.countGenericData()

    }
}

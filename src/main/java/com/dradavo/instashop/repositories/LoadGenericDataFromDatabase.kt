/*
 * Loads the stored generic-data entry on the IO dispatcher and returns it through the caller's
 * ObjectRef. The reference is set to null when getDatabase yields null.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.GenericDataEntry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginRepository.loadGenericDataFromDatabase(
    genericData: Ref.ObjectRef<GenericDataEntry?>,
    loginRepository: LoginRepository){

    withContext(Dispatchers.IO) {
        val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(loginRepository.application)

            genericData.element = db?.genericDataDao()?.getGenericData()
        }

}

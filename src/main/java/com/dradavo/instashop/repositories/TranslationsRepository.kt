/*
 * Wraps the Room translations DAO with three operations. A blocking lookup returns one
 * translation's value by key. An asynchronous bulk insert and an asynchronous count report back
 * through callbacks. The asynchronous calls launch on a repository-owned scope and switch to the
 * IO dispatcher, so their callbacks run on an IO thread rather than on the caller's.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.TranslationEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class TranslationsRepository {
    /**
     * Parent job of every coroutine launched by saveTranslations and countTranslations.
     */
    private val job = Job()

    private val scope = CoroutineScope(job + Default)

    fun getTranslation(uniqueKey: String, context: BaseApplication): String? {
        var result: String? = null
        // Blocks the caller until the lookup on the IO dispatcher has finished
        runBlocking {
            withContext(IO) {
                // A null database, DAO or missing row anywhere in the chain leaves result null.
                result = InstashopRoomDatabase.getDatabase(context)?.translationsDao()?.findTranslation(uniqueKey)?.value
            }
        }

        return result
    }

    fun saveTranslations(list: List<TranslationEntry>, context: BaseApplication, callback: (Boolean) -> Unit) {
        scope.launch {
            withContext(IO) {
                InstashopRoomDatabase.getDatabase(context)?.translationsDao()?.insertTranslations(list)
                // Runs with true even when a null database or DAO makes the safe calls skip the
                // insert.
                callback(true)
            }
        }
    }

    fun countTranslations(context: BaseApplication, callback: (Int?) -> Unit) {
        scope.launch {
            withContext(IO) {
                // Receives null when the database or DAO is null, otherwise the stored row count.
                callback(
                        InstashopRoomDatabase.getDatabase(context)?.translationsDao()?.countTranslations()
                )
            }
        }
    }

}

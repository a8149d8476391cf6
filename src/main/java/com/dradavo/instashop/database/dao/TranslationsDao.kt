/*
 * Saves translation entries in bulk and looks up a single translation by its key.
 */
package com.dradavo.instashop.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavo.instashop.database.entry.TranslationEntry

@Dao
interface TranslationsDao {
    /**
     * Every row whose primary key already exists is replaced by the one in the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTranslations(translations: List<TranslationEntry>)

    /**
     * `key` is backquoted because KEY is an SQL keyword. Under LIKE, any % or _ in the argument
     * acts as a wildcard.
     */
    @Query("SELECT * FROM translations_table WHERE `key` LIKE :key LIMIT 1")
    fun findTranslation(key: String): TranslationEntry?

    @Query("SELECT COUNT(*) FROM translations_table")
    fun countTranslations(): Int
}

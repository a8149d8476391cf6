/*
 * Stores and reads generic settings in generic_data_table, which the code treats as holding a
 * single row.
 */
package com.dradavo.instashop.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavo.instashop.database.entry.GenericDataEntry

@Dao
interface GenericDataDao {
    /**
     * Inserting with an existing id replaces that row instead of adding another.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGenericData(data: GenericDataEntry)

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM generic_data_table LIMIT 1")
    fun getGenericData(): GenericDataEntry?

    @Query("SELECT COUNT(*) FROM generic_data_table")
    fun countGenericData(): Int
}

/*
 * Buffers KPI log rows in kpi_logs_table. Rows are inserted one at a time, read or counted
 * together, and cleared all at once.
 */
package com.dradavo.instashop.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavo.instashop.database.entry.KPILogsEntry

@Dao
interface KpiLogsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(log: KPILogsEntry)

    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    @Query("SELECT * FROM kpi_logs_table")
    fun getAllLogs(): List<KPILogsEntry>

    @Query("SELECT COUNT(*) FROM kpi_logs_table")
    fun countLogs(): Int

    /**
     * Removes every row, since this DAO has no per-row delete.
     */
    @Query("DELETE FROM kpi_logs_table")
    fun deleteLogs()
}

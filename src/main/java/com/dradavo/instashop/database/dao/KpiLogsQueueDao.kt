/*
 * Queue of KPI log entries in kpi_logs_queue_table. Rows are added with replace-on-conflict, read
 * together, and removed individually by id.
 */
package com.dradavo.instashop.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavo.instashop.database.entry.KPILogsQueueEntry

@Dao
interface KpiLogsQueueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQueued(log: KPILogsQueueEntry)

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM kpi_logs_queue_table WHERE id = :id")
    fun deleteQueued(id: Long)

    @Query("SELECT * FROM kpi_logs_queue_table")
    fun getAllQueued(): List<KPILogsQueueEntry>

    @Query("SELECT COUNT(*) FROM kpi_logs_queue_table")
    fun countQueued(): Int
}

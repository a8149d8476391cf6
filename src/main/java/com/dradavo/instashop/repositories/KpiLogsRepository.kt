/*
 * Wraps the Room DAOs for two KPI tables, stored logs and queued log items, behind calls that
 * either block or answer through a callback. Count and save methods launch on a Main-dispatched
 * scope, then switch to Dispatchers.IO, so their callbacks run on an IO thread. Get and delete
 * methods use runBlocking and hold the calling thread until the query finishes. Each call fetches
 * the database anew, and a null database or DAO turns the DAO step into a no-op.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.database.entry.KPILogsEntry
import com.dradavo.instashop.database.entry.KPILogsQueueEntry
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class KpiLogsRepository {
    private val job: CompletableJob = Job()
    /**
     * Coroutines start on Main, but each launch moves straight to IO, so Main only schedules the
     * start.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Passes the log row count, or null when the database or DAO is missing; UI work in the
     * callback must post back to the main thread.
     */
    fun countKPILogs(context: BaseApplication, callback: (Int?) -> Unit) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val db = InstashopRoomDatabase.getDatabase(context)
                var result: Int? = null
                db?.kpiLogsDao()?.run {
                    result = countLogs()
                }
                callback(result)
            }
        }
    }

    fun countKPILogsQueues(context: BaseApplication, callback: (Int?) -> Unit) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val db = InstashopRoomDatabase.getDatabase(context)
                var result: Int? = null
                db?.kpiLogsQueueDao()?.run {
                    result = countQueued()
                }
                callback(result)
            }
        }
    }

    fun deleteKPILogs(context: BaseApplication) {
        // runBlocking keeps the caller waiting until the delete completes, so a main-thread call
        // stalls for the query's length.
        runBlocking {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(context)?.kpiLogsDao()?.run {
                    deleteLogs()
                }
            }
        }
    }

    fun deleteKPILogsQueueItem(row: Long, context: BaseApplication) {
        runBlocking {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(context)?.kpiLogsQueueDao()?.run {
                    deleteQueued(row)
                }
            }
        }
    }

    /**
     * Returns the list from getAllLogs, or null when the database or DAO is unavailable.
     */
    fun getKPILogs(context: BaseApplication): List<KPILogsEntry>? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(context)?.kpiLogsDao()?.run {
                    getAllLogs()
                }
            }
        }
    }

    fun getKPILogsQueue(context: BaseApplication): List<KPILogsQueueEntry>? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(context)?.kpiLogsQueueDao()?.run {
                    getAllQueued()
                }
            }
        }
    }

    fun saveKPILog(item: KPILogsEntry, context: BaseApplication, callback: (Boolean) -> Unit) {
        scope.launch {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(context)?.kpiLogsDao()?.run {
                    insertLog(item)
                }
                // Runs on the IO thread once the insert step returns.
                callback(true)
            }
        }
    }

    fun saveKPILogsQueue(item: KPILogsQueueEntry, context: BaseApplication, callback: (Boolean) -> Unit) {
        scope.launch {
            withContext(Dispatchers.IO) {
                InstashopRoomDatabase.getDatabase(context)?.kpiLogsQueueDao()?.run {
                    insertQueued(item)
                }
                callback(true)
            }
        }
    }
}

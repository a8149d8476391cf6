/*
 * Reads and writes user_table. The single-user finders return the most recently inserted row by
 * rowid.
 */
package com.dradavo.instashop.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import com.dradavo.instashop.database.entry.UserEntry

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntry)

    /**
     * IS NOT 0 also matches a NULL isLoggedIn, so such a user counts as active. ORDER BY rowid
     * DESC returns the newest matching row.
     */
    @Query("SELECT * FROM user_table WHERE isLoggedIn IS NOT 0 ORDER BY rowid DESC LIMIT 1")
    fun findActiveUser(): UserEntry?

    @Query("SELECT * FROM user_table ORDER BY rowid DESC LIMIT 1")
    fun findLastUser(): UserEntry?

    @Query("SELECT * FROM user_table")
    fun findUser(): UserEntry?

    @Query("DELETE FROM user_table")
    fun deleteAllUsers()

    /**
     * Runs SQL built by the caller, and its selected columns must map onto UserEntry.
     */
    @RawQuery
    fun findUserRaw(query: SimpleSQLiteQuery): UserEntry?
}

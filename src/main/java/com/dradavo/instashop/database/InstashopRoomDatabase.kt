/*
 * Room database singleton holding six entity tables at schema version 11. getDatabase builds it
 * once, using the application context, with step-by-step migrations from 8 up to 11. It falls back
 * to destructive recreation when no migration path exists. cartItemDao is a plain object created
 * with the database instance rather than a Room-generated DAO.
 */
package com.dradavo.instashop.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dradavo.instashop.database.dao.CartDao
import com.dradavo.instashop.database.dao.CartItemDao
import com.dradavo.instashop.database.dao.GenericDataDao
import com.dradavo.instashop.database.dao.KpiLogsDao
import com.dradavo.instashop.database.dao.KpiLogsQueueDao
import com.dradavo.instashop.database.dao.TranslationsDao
import com.dradavo.instashop.database.dao.UserDao
import com.dradavo.instashop.database.entry.CartEntry
import com.dradavo.instashop.database.entry.GenericDataEntry
import com.dradavo.instashop.database.entry.KPILogsEntry
import com.dradavo.instashop.database.entry.KPILogsQueueEntry
import com.dradavo.instashop.database.entry.TranslationEntry
import com.dradavo.instashop.database.entry.UserEntry

/**
 * Any change to these entities requires raising version and adding a matching Migration, or
 * upgrading devices take the destructive fallback.
 */
@Database(entities = [CartEntry::class, UserEntry::class, TranslationEntry::class, GenericDataEntry::class, KPILogsEntry::class, KPILogsQueueEntry::class], version = 11, exportSchema = true)
@TypeConverters
abstract class InstashopRoomDatabase : RoomDatabase(){

    abstract fun cartDao(): CartDao

    /**
     * Constructed directly when the database object is created, not generated by Room, and shared
     * for the lifetime of that instance.
     */
    private val cartItemDao = CartItemDao()
    fun cartItemDao(): CartItemDao = cartItemDao

    abstract fun userDao(): UserDao
    abstract fun translationsDao(): TranslationsDao
    abstract fun genericDataDao(): GenericDataDao
    abstract fun kpiLogsDao(): KpiLogsDao
    abstract fun kpiLogsQueueDao(): KpiLogsQueueDao

    companion object {
        /**
         * Null until the first getDatabase call and reused after that.
         */
        private var instance: InstashopRoomDatabase? = null

        /**
         * The outer null check avoids locking once the database exists, and the inner check under
         * the lock stops two racing threads from both building one.
         */
        fun getDatabase(context: Context): InstashopRoomDatabase?{
            if(instance == null){
                synchronized(InstashopRoomDatabase::class.java){
                    if(instance == null){
                        // applicationContext is used so the long-lived singleton does not hold on
                        // to an Activity.
                        instance = Room.databaseBuilder(context.applicationContext, InstashopRoomDatabase::class.java, "instashop_database").also {
                            // When the on-disk version has no migration chain to 11, for example
                            // 7, Room drops and recreates every table and the data is lost. From
                            // 8, 9 or 10 the chain below runs instead.
                            it.fallbackToDestructiveMigration()
                            it.addMigrations(MIGRATION_8_9)
                            it.addMigrations(MIGRATION_9_10)
                            it.addMigrations(MIGRATION_10_11)
                            // Lets the blocking, non-suspend DAO methods run on the UI thread.
                            // Without this call, Room throws IllegalStateException on main-thread
                            // queries.
                            it.allowMainThreadQueries()
                        }.build()
                    }
                }
            }
            return instance
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows that already exist receive NULL in the new column.
                database.execSQL("ALTER TABLE user_table ADD COLUMN specialPermissions TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Columns, types and nullability must match what Room expects for
                // GenericDataEntry, because Room validates the schema after migration and fails on
                // any mismatch.
                database.execSQL("CREATE TABLE IF NOT EXISTS `generic_data_table` (`id` INTEGER NOT NULL, `countryCode` TEXT DEFAULT NULL,  `currencyMaxFractionDigits` INTEGER DEFAULT NULL," +
                        "  `currencyCode` TEXT DEFAULT NULL,  `instapointsMultiplier` REAL DEFAULT NULL,  `terms` TEXT DEFAULT NULL,  `instaFriends` INTEGER DEFAULT NULL,  `gdpr` INTEGER DEFAULT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user_table ADD COLUMN fullName TEXT DEFAULT NULL")
            }
        }
    }
}

/*
 * Room database with one table of report history entities, reached through a single lazily built
 * instance.
 */
package com.brisavik.newbike.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.bike.local.ReportHistoryDao
import app.bike.local.ReportHistoryEntity

@Database(
    entities = [ReportHistoryEntity::class],
    version = 1,
    exportSchema = false
)
abstract class ReportHistoryDatabase : RoomDatabase() {
    abstract fun dao(): ReportHistoryDao

    companion object {
        private lateinit var instance: ReportHistoryDatabase

        /**
         * Synchronized so that concurrent first calls cannot build two databases; the application
         * context keeps the instance from holding an activity.
         */
        @Synchronized
        fun get(context: Context): ReportHistoryDatabase {
            if (!::instance.isInitialized) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    ReportHistoryDatabase::class.java,
                    "bike_report_history.db"
                ).build()
            }
            return instance
        }
    }
}

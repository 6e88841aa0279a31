/*
 * Room database stored in frequent_location.db. It is handed out as one process-wide instance,
 * built on the first get call with FrequentLocationMigration registered.
 */
package com.kakao.taxi.data.local.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.FrequentLocationDao
import migration.FrequentLocationMigration

abstract class LocationDatabase : RoomDatabase() {
    abstract fun dao(): FrequentLocationDao

    companion object {
        private lateinit var instance: LocationDatabase

        /**
         * Synchronized so that concurrent first calls cannot build two instances. Later calls
         * return the cached one.
         */
        @Synchronized
        fun get(context: Context): LocationDatabase {
            if (!::instance.isInitialized) {
                // Using the application context keeps the cached database from holding on to a
                // caller's Activity.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    LocationDatabase::class.java,
                    "frequent_location.db"
                )
                    .addMigrations(FrequentLocationMigration)
                    .build()
            }
            return instance
        }
    }
}

/*
 * Provides a Room database stored in vertical-electro.db that exposes two recent-search
 * repositories, built once and shared through a synchronized accessor.
 */
package com.brisavik.navi.vertical.common.data.electro.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.search.RecentSearchDestinationRepository
import app.data.search.RecentSearchElectroStationRepository

abstract class ElectroDatabase : RoomDatabase() {
    abstract fun naviDao(): RecentSearchDestinationRepository
    abstract fun electroDao(): RecentSearchElectroStationRepository

    companion object {
        private var instance: ElectroDatabase? = null

        @Synchronized
        fun get(context: Context): ElectroDatabase {
            // Builds on the first call with the application context, so no Activity is held; later
            // calls return the cached instance.
            return instance ?: Room.databaseBuilder(
                context.applicationContext, ElectroDatabase::class.java, "vertical-electro.db"
            ).build().also { instance = it }
        }
    }
}

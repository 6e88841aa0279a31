/*
 * Lazily builds and caches one Room database, stored as notification_center.db, whose dao() gives
 * data access; get is synchronized so concurrent first calls build it only once.
 */
package com.kakao.library.notification_center

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import notification.center.dao.NotificationCenterDao

internal abstract class NotificationCenterDatabase : RoomDatabase() {
    abstract fun dao(): NotificationCenterDao

    companion object {
        private lateinit var instance: NotificationCenterDatabase
        @Synchronized
        fun get(context: Context): NotificationCenterDatabase {
            // Later calls ignore their context argument and return the cached instance.
            if (!::instance.isInitialized) {
                instance =
                    Room.databaseBuilder(
                        context.applicationContext,
                        NotificationCenterDatabase::class.java,
                        "notification_center.db"
                    ).build()
            }
            return instance
        }
    }
}

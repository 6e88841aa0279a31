/*
 * Declares the Room database for the single notification_center table of NotificationCenterEntity
 * rows at schema version 2, with one DAO accessor.
 */
package com.kakao.t.library.home_noti.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.crypto.TextCipher
import com.kakao.t.library.home_noti.data.model.local.NotificationCenterEntity
import notification.center.dao.NotificationCenterDao

@Database(entities = [NotificationCenterEntity::class], version = 2)
@TypeConverters(TextCipher::class)
internal abstract class NotificationCenterDatabase : RoomDatabase() {
    abstract fun dao(): NotificationCenterDao

    companion object {
        const val NAME = "notification_center.db"
    }
}

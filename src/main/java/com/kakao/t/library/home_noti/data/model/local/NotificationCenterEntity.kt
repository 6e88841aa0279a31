/*
 * Describes one notification_center row keyed by the pair (id, created_at), so one id can appear
 * once per creation time. The row carries a PlainText payload and a read flag.
 */
package com.kakao.t.library.home_noti.data.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.crypto.PlainText

@Entity(
    tableName = "notification_center",
    primaryKeys = ["id", "created_at"]
)
internal data class NotificationCenterEntity(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "data")
    val data: PlainText,
    @ColumnInfo(name = "has_read")
    val hasRead: Boolean,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
)

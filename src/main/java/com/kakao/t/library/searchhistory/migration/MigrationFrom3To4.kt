/*
 * Adds a nullable hCode column to search_history and to both ends of route_history; existing rows
 * get NULL, so no data is copied.
 */
package com.kakao.t.library.searchhistory.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object MigrationFrom3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE search_history ADD COLUMN hCode TEXT NULL")
        database.execSQL("ALTER TABLE route_history ADD COLUMN origin_hCode TEXT NULL")
        database.execSQL("ALTER TABLE route_history ADD COLUMN destination_hCode TEXT NULL")
    }
}

/*
 * A shared statement that empties search_history. The data source acquires it, runs it inside a
 * transaction and releases it afterwards.
 */
package com.kakao.logistics.data.source.local.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class SearchHistoryDeleteAllQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {

    public override fun createQuery(): String {
        return "DELETE FROM search_history"
    }
}

/*
 * Declares the Room database for service history at version 2, with one entity and its DAO, plus
 * the file name and a row-limiting trigger as SQL text.
 */
package com.kakao.t.library.servicehistory.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.kakao.t.library.servicehistory.data.dto.ServiceHistoryDto
import app.servicehistory.dao.ServiceHistoryDao

@Database(
    entities = [
        ServiceHistoryDto::class,
    ],
    version = 2,
    exportSchema = true,
)
internal abstract class ServiceHistoryDatabase : RoomDatabase() {
    abstract fun dao(): ServiceHistoryDao

    companion object {
        const val NAME = "service_history.db"

        // 1000개 초과시 row 가 삭제된다.
        internal val SQL_CREATE_ROUTE_HISTORY_COUNT_LIMIT_TRIGGER =
            """CREATE TRIGGER IF NOT EXISTS service_history_limit_row_count 
                   AFTER INSERT ON service_history 
                BEGIN 
                   DELETE FROM service_history 
                       WHERE updated_at NOT IN (
                           SELECT updated_at FROM service_history 
                               ORDER BY updated_at DESC 
                               LIMIT 1000
                       );
                END""".trimMargin()
    }
}

/*
 * Room accessors for the locally stored report history: they read one bike's reports newest first,
 * add a report, or empty the table.
 */
package app.bike.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ReportHistoryDao {
    /** Reports of one bike, latest first. */
    @Query("SELECT * FROM report_history WHERE device_id = :deviceId ORDER BY report_at DESC")
    suspend fun get(deviceId: String): List<ReportHistoryEntity>

    @Insert
    suspend fun add(entity: ReportHistoryEntity)

    @Query("DELETE FROM report_history")
    suspend fun clear()
}

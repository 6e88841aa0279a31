package app.bike.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One "bike not found" report sent from this device: the bike's code and the time (epoch seconds).
 */
@Entity(tableName = "report_history")
data class ReportHistoryEntity(
    val device_id: String,
    val report_at: Long,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)

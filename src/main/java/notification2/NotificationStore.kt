package notification2

import app.notice.Message2
import kotlinx.coroutines.flow.Flow

/** The notification inbox: push messages kept on the device for a limited time. */
interface NotificationStore {
    /** Unread messages within the keeping period; follows every change. */
    val unReadCount: Flow<Int>

    /** Stores one push message (its data: id, code, payload). */
    suspend fun add(data: Map<String, String>)

    /** Messages within the keeping period, newest first. */
    suspend fun get(): List<Message2>

    /** The newest stored message of this id, or null when there is none. */
    suspend fun getLatest(id: Long): Message2?

    suspend fun updateRead(id: Long, createdAt: Long)

    suspend fun updateReadAll()

    suspend fun updateReadAll(idList: List<Long>)

    suspend fun getUnReadCountByCode(code: String): Int

    suspend fun getNowHereAlarmCount(): Int

    /** Drops messages older than the keeping period. */
    suspend fun clearPeriod()

    suspend fun clearAll()
}

/*
 * Declares the suspend operations for adding, listing, marking read and deleting notification
 * center entries, plus a Flow of the unread count. Several operations take a created_at cutoff
 * named limit.
 */
package notification.center.dao

import com.kakao.t.library.home_noti.data.model.local.NotificationCenterEntity
import kotlinx.coroutines.flow.Flow

internal interface NotificationCenterDao {
    suspend fun add(vararg data: NotificationCenterEntity)

    suspend fun clear(limit: Long)

    suspend fun clearAll()

    suspend fun get(limit: Long): List<NotificationCenterEntity>

    suspend fun updateRead(item: NotificationCenterEntity)

    suspend fun updateReadAll()

    suspend fun updateRead(id: Long, createdAt: Long)

    suspend fun getLatest(id: Long): NotificationCenterEntity

    fun getUnReadCount(limit: Long): Flow<Int>

    suspend fun updateReadAll(idList: List<Long>)
}

/*
 * Stores each push message as an entity whose data is the JSON of a RemoteMessageData built from
 * the push's id, code and payload, and reads entities back by decoding that JSON and then the
 * payload JSON inside it, choosing a model converter by code. Every query with a cutoff calls
 * limit(), so the keeping period is measured from the moment of each call.
 */
package notification2

import app.crypto.PlainText
import app.notice.Message2
import app.notice.toAdModel
import app.notice.toFamilyModel
import app.notice.toInfoModel
import app.notice.toLoyaltyModel
import app.notice.toNowHereModel
import com.kakao.t.library.home_noti.data.model.local.NotificationCenterEntity
import com.kakao.t.library.home_noti.data.model.local.RemoteMessageData
import com.kakao.t.library.home_noti.data.model.local.RemoteMessagePayload
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import notification.center.dao.NotificationCenterDao
import java.time.Duration

/**
 * Keeps each push message as its RemoteMessageData JSON in the notification center database;
 * messages older than [expiredAfter] are neither counted nor listed.
 */
internal class NotificationStoreImpl(
    private val dao: NotificationCenterDao,
    private val jsonCodec: Json,
    private val expiredAfter: Duration,
) : NotificationStore {

    /**
     * The cutoff given to the dao: now minus expiredAfter; with now at 1,000,000,000,000 and
     * expiredAfter of 7 days (604,800,000 ms) it is 999,395,200,000.
     */
    private fun limit(): Long = System.currentTimeMillis() - expiredAfter.toMillis()

    /**
     * A getter, so each read asks the dao for a new flow with that moment's cutoff; a flow already
     * being collected keeps the cutoff it was made with.
     */
    override val unReadCount: Flow<Int>
        get() = dao.getUnReadCount(limit())

    override suspend fun add(data: Map<String, String>) {
        // Missing keys become empty strings instead of failing.
        val message = RemoteMessageData(
            id = data["id"].orEmpty(),
            code = data["code"].orEmpty(),
            payload = data["payload"].orEmpty(),
        )
        // An id that is not a number, an empty one included, falls back to the current time;
        // createdAt reads the clock again and can differ from it by a millisecond.
        dao.add(
            NotificationCenterEntity(
                id = message.id.toLongOrNull() ?: System.currentTimeMillis(),
                data = PlainText(jsonCodec.encodeToString(RemoteMessageData.serializer(), message)),
                hasRead = false,
                createdAt = System.currentTimeMillis(),
            )
        )
    }

    override suspend fun get(): List<Message2> = dao.get(limit()).mapNotNull { toMessage(it) }

    /**
     * Any failure, whether bad JSON in either layer or a converter that throws, yields null: get()
     * leaves such a message out through mapNotNull, and getLatest returns null.
     */
    private fun toMessage(entity: NotificationCenterEntity): Message2? = runCatching {
        val data = jsonCodec.decodeFromString(RemoteMessageData.serializer(), entity.data.plainText)
        val payload = jsonCodec.decodeFromString(RemoteMessagePayload.serializer(), data.payload)
        // Codes not listed here, an empty one included, become info messages.
        when (data.code) {
            "AD" -> toAdModel(entity, data.code, payload)
            "FAMILY" -> toFamilyModel(entity, data.code, payload)
            "LOYALTY" -> toLoyaltyModel(entity, data.code, payload)
            "NOW_HERE" -> toNowHereModel(entity, data.code, payload)
            else -> toInfoModel(entity, data.code, payload)
        }
    }.getOrNull()

    override suspend fun getLatest(id: Long): Message2? =
        try {
            toMessage(dao.getLatest(id))
        } catch (empty: IllegalStateException) {
            // The dao throws when no row has this id.
            null
        }

    override suspend fun updateRead(id: Long, createdAt: Long) = dao.updateRead(id, createdAt)

    override suspend fun updateReadAll() = dao.updateReadAll()

    override suspend fun updateReadAll(idList: List<Long>) = dao.updateReadAll(idList)

    /**
     * Counts in memory after decoding, so messages past the keeping period and messages that fail
     * to decode are never counted.
     */
    override suspend fun getUnReadCountByCode(code: String): Int =
        get().count { !it.hasRead && it.code == code }

    override suspend fun getNowHereAlarmCount(): Int = getUnReadCountByCode("NOW_HERE")

    override suspend fun clearPeriod() = dao.clear(limit())

    override suspend fun clearAll() = dao.clearAll()
}

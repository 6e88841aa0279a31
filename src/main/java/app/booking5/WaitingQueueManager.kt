/*
 * Turns incoming queue events into decoded objects and publishes them to collectors, and wraps two
 * remote queue-service calls as suspend functions. post checks the event code against the known
 * event-code enum, decodes the JSON payload, then emits it on the injected scope. listen maps that
 * shared stream to domain objects. The flow has no replay, so events posted before collection
 * starts are lost to later collectors.
 */
package app.booking5

import app.booking7.BookingRequest
import app.jalleto.api.WaitingQueueService
import app.booking8.JoinQueueResponse
import app.booking8.WaitingQueue
import com.kakao.mdrt.data.model.remote.WaitingQueueDto
import com.kakao.mdrt.data.model.remote.toJoinQueueResponse
import com.kakao.mdrt.data.model.remote.toWaitingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import timber.log.Timber

class WaitingQueueManager(
    private val waitingQueueService: WaitingQueueService,
    private val coroutineScope: CoroutineScope,
    private val json: Json
) {

    /**
     * With default settings, emit suspends until every current subscriber has taken the value;
     * with no subscribers, the value is dropped.
     */
    private val eventFlow: MutableSharedFlow<WaitingQueueDto> = MutableSharedFlow()

    var reservationVo: BookingRequest? = null

    private fun isKnownEvent(eventCode: String): Boolean =
        WaitingQueue.WaitingQueueEventCode.values().any { it.value == eventCode }

    /**
     * Yields null both for unknown codes and for malformed JSON, and logs the raw payload on
     * failure.
     */
    private fun decodePayload(eventCode: String, payload: String): WaitingQueueDto? {
        return try {
            if (isKnownEvent(eventCode)) {
                json.decodeFromString<WaitingQueueDto>(payload)
            } else {
                null
            }
        } catch (exception: Exception) {
            Timber.e(exception, "Payload: $payload")
            null
        }
    }

    suspend fun expireQueue(query: String): ResponseBody {
        return waitingQueueService.expireQueue(query)
    }

    suspend fun joinQueue(): JoinQueueResponse {
        return waitingQueueService.joinQueue().toJoinQueueResponse()
    }

    fun listen(): Flow<WaitingQueue> = eventFlow.map(WaitingQueueDto::toWaitingQueue)

    /**
     * Null means the event was discarded; a Job means an emit was scheduled.
     */
    fun post(eventCode: String, payload: String): Job? {
        return decodePayload(eventCode, payload)?.let {
            coroutineScope.launch { eventFlow.emit(it) }
        }
    }
}

/*
 * Turns raw push payload strings into a shared stream of notifications. post parses the JSON and
 * emits it from the application scope, while listen and listenNotification give converted views of
 * that stream, the latter keeping only entries with a message.
 */
package app.galnemex.push

import app.model3.toPush
import app.model3.PushNotification
import app.util.ApplicationScope
import com.google.gson.Gson
import com.kakao.galnemex.data.model.remote.PushDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

class PushRepository2 {
    /**
     * With no replay, a payload posted before anyone collects is not delivered to later
     * collectors.
     */
    private val pushFlow = MutableSharedFlow<PushDto>()

    private fun parsePayload(payload: String): PushDto? {
        return try {
            Gson().fromJson(payload, PushDto::class.java)
        } catch (e: Exception) {
            Timber.w("Payload: $payload\n$e")
            null
        }
    }

    /**
     * DTOs whose conversion yields null are dropped.
     */
    fun listen(): Flow<PushNotification> = pushFlow.mapNotNull { it.toPush() }

    fun listenNotification(): Flow<PushNotification> = listen().filter { it.message != null }

    /**
     * Returns null and launches nothing when parsing fails.
     */
    fun post(payload: String): Job? = parsePayload(payload)?.let { pushDto ->
        ApplicationScope.launch { pushFlow.emit(pushDto) }
    }
}

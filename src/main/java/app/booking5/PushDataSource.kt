/*
 * Turns an incoming push, given as an event code plus a JSON payload, into a PushDto, broadcasts
 * it on a shared flow, and hands it to listeners as PushMessage. post decodes right away, then
 * emits inside a coroutine launched in the injected scope. listen wraps the same hot flow in a
 * mapping flow, so every collector sees each event that is emitted while it is subscribed.
 */
package app.booking5

import app.booking8.PushMessage
import com.kakao.mdrt.data.model.remote.PushDto
import com.kakao.mdrt.data.model.remote.toPush
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

class PushDataSource(
    private val coroutineScope: CoroutineScope,
    private val json: Json
) {
    
    private class PushFlow(private val upstream: Flow<PushDto>) : Flow<PushMessage> {
        override suspend fun collect(collector: FlowCollector<PushMessage>) {
            upstream.collect(PushFlowCollector(collector))
        }
        
        private class PushFlowCollector<T>(private val downstream: FlowCollector<PushMessage>) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The unchecked cast holds because this collector is only attached to the PushDto
                // upstream in collect above.
                downstream.emit((value as PushDto).toPush())
            }
        }
    }
    /**
     * There is no replay and no buffer, so emit waits until current subscribers take the value,
     * and pushes posted while nobody collects are lost.
     */
    private val pushEvents: MutableSharedFlow<PushDto> = MutableSharedFlow()
    
    fun listen(): Flow<PushMessage> {
        return PushFlow(pushEvents)
    }
    
    /**
     * Returns the Job of the emit, or null when the code is unknown or the payload fails to
     * decode; nothing is emitted in that case.
     */
    fun post(eventCode: String, payload: String): Job? {
        val pushDto = decodePush(eventCode, payload)
        if (pushDto != null) {
            return coroutineScope.launch {
                pushEvents.emit(pushDto)
            }
        }
        return null
    }
    
    // Returns null for unknown event codes and for payloads that fail to decode.
    private fun decodePush(eventCode: String, payload: String): PushDto? {
        return try {
            // Unknown codes are rejected before parsing, so they are never logged.
            if (eventCode !in PushMessage.EventCode.values().map { it.value }) {
                null
            } else {
                json.decodeFromString<PushDto>(payload)
            }
        } catch (throwable: Exception) {
            // Decoding failures are logged with the raw payload.
            Timber.e(throwable, "Payload: $payload")
            null
        }
    }
}

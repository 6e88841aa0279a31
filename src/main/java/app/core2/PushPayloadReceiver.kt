/*
 * Parses push payload JSON into a PushDto on the application scope and passes it on to collectors
 * of listenPayload, while payloads that fail to parse are logged and dropped.
 */
package app.core2

import app.util.ApplicationScope
import com.google.gson.Gson
import com.kakao.splyt.data.model.remote.PushDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PushPayloadReceiver {
    private val payloadFlow = MutableSharedFlow<PushDto>()

    private fun parsePayload(payload: String): PushDto? {
        try {
            return Gson().fromJson<PushDto>(payload, PushDto::class.java)
        } catch (exception: Exception) {
            Timber.e(exception, "failed to parse payload: $payload")
        }
        return null
    }

    fun listenPayload(): Flow<PushDto> {
        return payloadFlow
    }

    fun receivePayload(payload: String) {
        ApplicationScope.launch {
            val dto = parsePayload(payload) ?: return@launch
            // The shared flow has no replay or buffer, so emit waits for the current collectors
            // and the value is lost if none are collecting.
            payloadFlow.emit(dto)
        }
    }
}

/*
 * Turns a string-based message channel into a Kotlin flow. connect registers a receiver that
 * decodes each JSON payload and emits it on a shared flow, listen returns that flow, and
 * disconnect unregisters by the same code. Messages reach collectors only between connect and
 * disconnect.
 */
package repository

import app.deeplink4.MessageReceiver
import app.rentcar.store.ConnectionClient
import com.kakao.rentcar.common.data.entity.ConnectionMessageVO
import jalveza.MessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * The rent-a-car side of the host's message connection: registers under the code "RENTCAR" and
 * hands every message it can read to the collectors of listen().
 */
class SessionRepositoryImpl(
    private val messageChannel: MessageChannel,
    private val coroutineScope: CoroutineScope,
) : ConnectionClient {

    /**
     * There is no replay and no buffer. A message emitted while nobody collects is dropped, and
     * emit suspends until every collector has taken it, so it runs in a launched coroutine.
     */
    private val messages = MutableSharedFlow<ConnectionMessageVO>()
    /**
     * Keys the payload has but the VO lacks are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override fun connect() {
        messageChannel.connect(object : MessageReceiver {
            override val code: String = CODE

            override fun receiveMessage(payload: String) {
                val message = try {
                    json.decodeFromString(ConnectionMessageVO.serializer(), payload)
                } catch (e: Exception) {
                    Timber.e(e)
                    return
                }
                coroutineScope.launch { messages.emit(message) }
            }
        })
    }

    override fun disconnect() {
        messageChannel.disconnect(CODE)
    }

    override fun listen(): Flow<ConnectionMessageVO> = messages

    private companion object {
        const val CODE = "RENTCAR"
    }
}

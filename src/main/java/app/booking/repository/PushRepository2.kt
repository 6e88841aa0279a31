/*
 * Bridges push messages into the app. listen() returns the push data source's Flow. post() decodes
 * a raw payload for its event code, then sends the code and the raw string to the push,
 * bus-location and waiting-queue receivers in that order. Decoding or posting failures are logged
 * with the payload and dropped.
 */
package app.booking.repository

import app.booking5.LocationEventHub
import app.booking5.PushDataSource
import app.booking5.WaitingQueueManager
import app.booking8.PushMessage
import com.kakao.mdrt.data.model.remote.ConnectionDto
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import timber.log.Timber

class PushRepository2(
    private val pushDataSource: PushDataSource,
    private val busLocationDataSource: LocationEventHub,
    private val waitingQueueDataSource: WaitingQueueManager,
    private val json: Json
) {
    fun listen(): Flow<PushMessage> {
        return pushDataSource.listen()
    }

    fun post(payload: String) {
        try {
            val pushPayload = json.decodeFromString<ConnectionDto>(payload)

            // All three posts share one try block, so if an earlier receiver throws, the later
            // ones never see this payload.
            pushDataSource.post(pushPayload.event_code, payload)
            busLocationDataSource.post(pushPayload.event_code, payload)
            waitingQueueDataSource.post(pushPayload.event_code, payload)

        } catch (exception: Exception) {
            Timber.e(exception, "push payload: $payload")
        }
    }
}

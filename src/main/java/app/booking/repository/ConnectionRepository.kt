/*
 * Decodes an incoming connection payload only far enough to read its event code. It then hands
 * that code and the untouched raw string to the waiting-queue manager and then to the bus-location
 * hub. Any decoding or posting exception is logged with the payload and swallowed.
 */
package app.booking.repository

import app.booking5.LocationEventHub
import app.booking5.WaitingQueueManager
import com.kakao.mdrt.data.model.remote.ConnectionDto
import kotlinx.serialization.json.Json
import timber.log.Timber

class ConnectionRepository(
    private val waitingQueueDataSource: WaitingQueueManager,
    private val busLocationDataSource: LocationEventHub,
    private val json: Json
) {
    fun receivePayload(payload: String) {
        try {
            // Only event_code is used here; each receiver gets the original string to parse for
            // itself.
            val connectionPayload = json.decodeFromString<ConnectionDto>(payload)

            waitingQueueDataSource.post(connectionPayload.event_code, payload)
            // Shares the try block with the line above, so if the waiting-queue post throws, this
            // post is skipped.
            busLocationDataSource.post(connectionPayload.event_code, payload)

        } catch (exception: Exception) {
            Timber.e(exception, "connection payload: $payload")
        }
    }
}

/*
 * Forwards connect and disconnect calls straight to the tracking repository, adding no logic of
 * its own.
 */
package app.call.usecase

import app.call.repository.TrackingRepository

class ConnectionMessageUseCase(
    private val connectionMessageRepository: TrackingRepository,
) {
    fun connect() {
        connectionMessageRepository.connect()
    }

    fun disconnect() {
        connectionMessageRepository.disconnect()
    }
}

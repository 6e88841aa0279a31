package app.cache

import com.kakao.wheel.data.dto.connection.TrackingIntervalDto
import connection.ConnectionManager

/**
 * Thin pass-through; connection state and delivery belong to ConnectionManager.
 */
class TrackingSender(
    private val manager: ConnectionManager,
) {
    fun connect() {
        manager.connect()
    }

    fun disconnect() {
        manager.disconnect()
    }

    fun sendTrackingInterval(interval: TrackingIntervalDto) {
        manager.send(interval)
    }
}

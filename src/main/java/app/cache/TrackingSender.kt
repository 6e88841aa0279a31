/*
 * Exposes connecting, disconnecting and sending a tracking interval as one small object. Each call
 * is forwarded unchanged to the injected manager.
 */
package app.cache

import com.kakao.wheel.data.dto.connection.TrackingIntervalDto
import wheel.WheelConnectionManager

/**
 * Thin pass-through; connection state and delivery belong to WheelConnectionManager.
 */
class TrackingSender(
    private val manager: WheelConnectionManager,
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

/*
 * Holds the shared timing values, log size, manufacturer list and standard Bluetooth descriptor
 * UUIDs used by the smart lock code.
 */
package app.smartlock

import java.util.UUID

internal object SmartLockConstants {
    /**
     * Tail of the Bluetooth base UUID; both descriptor UUIDs below end with this same suffix.
     */
    const val BASE_UUID = "0000-1000-8000-00805f9b34fb"

    /**
     * The MILLISECONDS suffix gives the unit here, so 15000L is 15 seconds.
     */
    const val SMARTLOCK_STATE_REQUEST_INTERVAL_MILLISECONDS = 15000L
    const val SMARTLOCK_CONNECT_RECEIVE_DELAY_MILLISECONDS = 20000L
    const val SMARTLOCK_NOTI_CHANGE_RECEIVE_DELAY_MILLISECONDS = 10000L
    const val SMARTLOCK_BEEP_CHANGE_RECEIVE_DELAY_MILLISECONDS = 10000L

    const val BLE_LOG_SIZE = 10

    const val SMARTLOCK_STATE_INITIAL_DELAY = 30000L
    const val SMARTLOCK_STATE_REFRESH_INTERVAL = 15000L

    /**
     * Entries are stored in upper case.
     */
    val DIRECT_CONNECT_MANUFACTURER_LIST: List<String> = listOf("SAMSUNG", "GOOGLE")

    /**
     * Client Characteristic Configuration Descriptor.
     *
     * 표준 CCCD UUID (16-bit 0x2902).
     */
    val NOTIFICATION_DESCRIPTOR_UUID: UUID =
        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Characteristic User Description Descriptor.
     *
     * 표준 UUID (16-bit 0x2901).
     */
    val CHARACTERISTIC_DESCRIPTOR_UUID: UUID =
        UUID.fromString("00002901-0000-1000-8000-00805f9b34fb")
}

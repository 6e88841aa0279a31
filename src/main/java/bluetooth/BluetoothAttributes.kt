/*
 * Holds the optional name, MAC address and UUIDs used to reach a BLE device's service and
 * characteristics.
 */
package bluetooth

import java.util.UUID

data class BluetoothAttributes(
    val advertiseName: String? = null,
    val macAddress: String? = null,
    val serviceUUID: UUID? = null,
    val requestCharacteristicUUID: UUID? = null,
    val responseCharacteristicUUID: UUID? = null,
    val descriptorUUID: UUID? = null
)

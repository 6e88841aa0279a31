/*
 * Holds fixed UUIDs for one BLE GATT service and its request and response characteristics.
 */
package app.ble.lock

import java.util.UUID

object ServiceUuids {
    val SERVICE_UUID: UUID = UUID.fromString("fb3bc076-eaa1-4e50-82d5-b067baedcfd4")
    val REQUEST_UUID: UUID = UUID.fromString("3f52c61a-c706-49c3-846b-3199a9b192ec")
    val RESPONSE_UUID: UUID = UUID.fromString("3f52c61b-c706-49c3-846b-3199a9b192ec")
}

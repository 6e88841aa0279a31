/*
 * Sealed set of seven data-free BLE states covering scanning, connection, lock status and error.
 */
package trip.state

sealed class BleState {
    object Scanning : BleState()
    object Connecting : BleState()
    object Connected : BleState()
    object Disconnected : BleState()
    object Locked : BleState()
    object Unlocked : BleState()
    object Error : BleState()
}

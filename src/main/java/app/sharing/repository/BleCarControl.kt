/*
 * Controls a shared car over Bluetooth by connecting with a device number, watching the connection
 * state as a flow, pinging for a car state report, and sending unlock, lock, horn and hazard-light
 * commands that each return a BleResult for a booking. Other calls send an API control action or a
 * BLE failure log tagged with a booking and current location, and isAllowBle answers with a
 * Boolean for a given action and location.
 */
package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.BleResult
import com.kakao.rentcar.sharing.domain.entity.MelvomexApiControlAction
import com.kakao.t.library.bluetoothutil.BluetoothEvent
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import com.kakao.t.library.core.model.Location
import com.kakao.library.melvomex.ReceiveResult
import kotlinx.coroutines.flow.Flow

interface BleCarControl {

    suspend fun connect(deviceNumber: String): BluetoothEvent
    /**
     * disconnect is not a suspend function, so callers can invoke it outside a coroutine.
     */
    fun disconnect()
    suspend fun listenBluetoothConnectionState(): Flow<BluetoothStatus>
    suspend fun sendApiControl(bookingId: String, action: MelvomexApiControlAction, currentLocation: Location)
    suspend fun sendBleFailLog(bookingId: String, currentLocation: Location, bleLog: String?)
    suspend fun ping(): ReceiveResult.UpdateCarStateReport

    suspend fun unlockDoor(bookingId: String): BleResult
    suspend fun lockDoor(bookingId: String): BleResult
    suspend fun horn(bookingId: String): BleResult
    suspend fun hazardLight(bookingId: String): BleResult
    suspend fun isAllowBle(bookingId: String, action: MelvomexApiControlAction, currentLocation: Location): Boolean
}

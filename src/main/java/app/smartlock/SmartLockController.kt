/*
 * Declares the smart lock operations available to callers: connecting with a lock kind, advertise
 * ID, optional MAC address and optional password, then setting, open, close and beep requests that
 * each report through a callback. Lock state and Bluetooth connection state are exposed as flows,
 * while a single state value and the BLE logs are fetched on demand.
 */
package app.smartlock

import android.content.Context
import kotlinx.coroutines.flow.Flow
import trip.state.ArrivalState
import trip.state.BleSettings
import trip.state.BleState
import trip.state.CompletionState
import trip.state.PauseState
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase

// 스마트락 BLE 연결 및 제어 API.
internal interface SmartLockController {
    fun connect(
        applicationContext: Context,
        smartLockKind: SmartLockKind,
        scanAdvertiseID: String,
        connectMacAddress: String?,
        password: String?,
        onResult: (ResultState) -> Unit
    )

    /**
     * Unlike connect, this takes a non-null password and has no result callback.
     */
    fun updateConnectionData(
        applicationContext: Context,
        smartLockKind: SmartLockKind,
        scanAdvertiseID: String,
        connectMacAddress: String?,
        password: String
    )

    fun disconnect()

    fun listenSmartLockState(): Flow<BleState>

    /**
     * The callback can receive null, so callers must handle a missing state.
     */
    fun getSmartLockState(onResult: (BleState?) -> Unit)

    fun listenBluetoothConnectionState(): Flow<ArrivalState>

    fun setting(
        password: String,
        onResult: (TripFlowState) -> Unit
    )

    fun open(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        onResult: (BleSettings) -> Unit
    )

    fun close(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        useLteOnly: Boolean,
        onResult: (CompletionState) -> Unit
    )

    fun requestBeep(
        password: String,
        onResult: (PauseState) -> Unit
    )

    fun getBleLogs(): String
}

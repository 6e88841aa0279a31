/*
 * Declares the smart-lock operations used during a trip: connecting with a lock kind, MAC address,
 * advertise ID and password, reading lock state, opening and closing for a trip phase, beeping,
 * authenticating and logging errors. Lock state and Bluetooth connection state changes are exposed
 * as flows.
 */
package repository2

import app.smartlock.SmartLockKind
import com.brisavik.newbike.data.model.SmartLockErrorLogDTO
import kotlinx.coroutines.flow.Flow
import trip.state.ArrivalState
import trip.state.BleSettings
import trip.state.BleState
import trip.state.CompletionState
import trip.state.PauseState
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase

interface SmartLockService {
    val bleLogs: String
    var latestBluetoothConnectionState: ArrivalState

    suspend fun getState(): BleState
    fun listenState(): Flow<BleState>
    suspend fun open(tripId: String, deviceId: String, requestType: TripPhase) : BleSettings
    /**
     * Non-suspending, unlike connect, and it requires a non-null password where connect accepts
     * null.
     */
    fun updateConnectionData(smartLockKind: SmartLockKind, macAddress: String?, advertiseId: String, password: String)
    suspend fun connect(smartLockKind: SmartLockKind, macAddress: String?, advertiseId: String, password: String?): ResultState
    /**
     * Takes a useLteOnly flag, while closeWithLte is a separate call that returns no state.
     */
    suspend fun close(tripId: String, deviceId: String, requestType: TripPhase, useLteOnly: Boolean) : CompletionState
    suspend fun requestBeep(password: String): PauseState
    fun disconnect()

    suspend fun auth(password: String): TripFlowState
    suspend fun closeWithLte(tripId: String, deviceId: String, requestType: TripPhase)

    fun listenBluetoothConnectionState(): Flow<ArrivalState>
    suspend fun createTripErrorLog(logDTO: SmartLockErrorLogDTO)
    suspend fun unLockOpenUnavailableDevice(deviceCode: String)
}

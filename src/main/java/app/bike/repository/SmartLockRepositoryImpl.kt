/*
 * Wraps a callback-based smart lock controller as a repository. Each one-shot controller callback
 * becomes a suspend result through suspendCancellableCoroutine, or, for connect, through a
 * callbackFlow of which only the first value is returned. State streams and logs pass through from
 * the controller unchanged, while LTE locking, error logs and unlocking of unavailable devices go
 * to the bike API instead of Bluetooth. The shared state here is the
 * latestBluetoothConnectionState field, which this class sets only once, as its initial value.
 */
package app.bike.repository

import android.content.Context
import app.bike.service.BikeApi
import app.smartlock.SmartLockController
import app.smartlock.SmartLockKind
import com.brisavik.newbike.data.model.SmartLockErrorLogDTO
import com.brisavik.newbike.data.model.SmartlockLockDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import repository2.SmartLockService
import trip.state.ArrivalState
import trip.state.BleSettings
import trip.state.BleState
import trip.state.CompletionState
import trip.state.PauseState
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase

/**
 * 스마트락 도메인만 담당합니다.
 */
internal class SmartLockRepositoryImpl(
    private val context: Context,
    private val scope: CoroutineScope,
    private val smartLockManager: SmartLockController,
    private val bikeService: BikeApi
) : SmartLockService {

    override val bleLogs: String
        get() = smartLockManager.getBleLogs()

    override fun listenState(): Flow<BleState> = smartLockManager.listenSmartLockState()

    override fun listenBluetoothConnectionState(): Flow<ArrivalState> {
        return smartLockManager.listenBluetoothConnectionState()
    }

    override fun disconnect() {
        scope.launch {
            // The disconnect runs one second later on the injected scope, so this call returns at
            // once; if the scope is cancelled within that second, the disconnect never happens.
            delay(1000)
            smartLockManager.disconnect()
        }
    }

    override fun updateConnectionData(
        smartLockKind: SmartLockKind,
        macAddress: String?,
        advertiseId: String,
        password: String
    ) {
        // The controller takes advertiseId before macAddress, the reverse of this method's
        // parameters, so keep this order when editing.
        smartLockManager.updateConnectionData(context, smartLockKind, advertiseId, macAddress, password)
    }

    override suspend fun getState(): BleState = suspendCancellableCoroutine { continuation ->
        smartLockManager.getSmartLockState {
            // A null state from the controller is reported as Disconnected.
            continuation.resume(it ?: BleState.Disconnected, null)
        }
    }

    /**
     * tripId.toLong() throws NumberFormatException for a non-numeric id, before the controller is
     * asked to open.
     */
    override suspend fun open(tripId: String, deviceId: String, requestType: TripPhase): BleSettings = suspendCancellableCoroutine { continuation ->
        smartLockManager.open(tripId.toLong(), deviceId, requestType) {
            // No cancellation handler is registered, so cancelling the caller does not stop the
            // controller's open operation.
            continuation.resume(it, null)
        }
    }

    override suspend fun close(
        tripId: String,
        deviceId: String,
        requestType: TripPhase,
        useLteOnly: Boolean
    ): CompletionState = suspendCancellableCoroutine { continuation ->
        smartLockManager.close(tripId.toLong(), deviceId, requestType, useLteOnly) {
            continuation.resume(it, null)
        }
    }

    /**
     * Connect is bridged through a flow, and first() returns the first result the controller
     * reports, then cancels the flow.
     */
    override suspend fun connect(
        smartLockKind: SmartLockKind,
        macAddress: String?,
        advertiseId: String,
        password: String?
    ): ResultState = callbackFlow<ResultState> {
        smartLockManager.connect(
            context,
            smartLockKind,
            advertiseId,
            macAddress ?: "",
            password,
        ) {
            // trySendBlocking may block the controller's callback thread until the value is
            // buffered; if the send fails, a ResultWithCode with a null code is offered instead.
            trySendBlocking(it).onFailure {
                trySend(ResultState.ResultWithCode(null))
            }
        }
        // callbackFlow requires awaitClose; without it the builder throws IllegalStateException
        // when the block ends, and first() would never see a result.
        awaitClose {}
    }.first()

    /**
     * Authentication goes through the controller's setting call with the given password.
     */
    override suspend fun auth(password: String): TripFlowState = suspendCancellableCoroutine { continuation ->
        smartLockManager.setting(password) {
            continuation.resume(it, null)
        }
    }

    override suspend fun requestBeep(password: String): PauseState = suspendCancellableCoroutine { continuation ->
        smartLockManager.requestBeep(password) {
            continuation.resume(it, null)
        }
    }

    /**
     * Starts as Waiting and is not updated inside this class.
     */
    override var latestBluetoothConnectionState: ArrivalState = ArrivalState.Waiting

    override suspend fun closeWithLte(
        tripId: String,
        deviceId: String,
        requestType: TripPhase
    ) {
        // Locks through the server instead of Bluetooth, sending the trip id as a string together
        // with the phase's name.
        bikeService.lock(
            deviceId,
            SmartlockLockDto(
                trip_id = tripId,
                requestType.name
            )
        )
    }

    override suspend fun createTripErrorLog(logDTO: SmartLockErrorLogDTO) {
        bikeService.postSmartLockErrorLogs(logDTO)
    }

    override suspend fun unLockOpenUnavailableDevice(deviceCode: String) {
        bikeService.unLockOpenUnavailableDevice(deviceCode)
    }
}

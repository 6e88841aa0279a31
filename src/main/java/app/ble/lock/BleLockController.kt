/*
 * Drives a smart lock through an injected BluetoothConnection by writing text commands and turning
 * the lock's text replies into state values. connect installs the listeners and opens the link, so
 * it must run before any request. Replies arrive in the response listener and are passed to
 * waiting requests through unbuffered channels or shared flows. Each request (open, requestBeep,
 * smartLockAuthSetting, getSmartLockState) launches a coroutine that writes its command and waits
 * up to ten seconds for the reply, else reports a fallback value. All coroutines are children of
 * one Job on the main dispatcher.
 */
package app.ble.lock

import app.ble.BleLoggable
import app.koin.KoinHost
import app.smartlock.SmartLockConstants
import bluetooth.BluetoothAttributes
import bluetooth.BluetoothConnection
import com.kakao.t.library.bluetoothutil.BluetoothEvent
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import com.kakao.t.library.bluetoothutil.BluetoothUtilException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.inject
import trip.state.ArrivalState
import trip.state.BleSettings
import trip.state.BleState
import trip.state.PauseState
import trip.state.ResultState
import trip.state.TripFlowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ticker
import kotlin.coroutines.CoroutineContext

class BleLockController :
    CoroutineScope,
    BleLoggable,
    KoinHost {
    /**
     * Parent of every coroutine launched here. disconnect uses cancelChildren, so this Job stays
     * active and later launches still run.
     */
    private val jobHandle = Job()

    override val coroutineContext: CoroutineContext = jobHandle + Dispatchers.Main

    /**
     * Resolved through Koin on the first read of controller, not when the object is built.
     */
    private val controllerLazy: Lazy<BluetoothConnection> = inject()

    private val controller get() = controllerLazy.value

    /**
     * Has no replay or buffer, so a value emitted while nobody collects is dropped, and emit waits
     * until the current collectors have taken it.
     */
    private val lockStateFlow = MutableSharedFlow<BleState>()

    private val connectionStateFlow = MutableSharedFlow<ArrivalState>()

    /**
     * Only AUTH_OK is ever sent here, so a receiver gets Driving2 or times out.
     */
    private val authResponseChannel = Channel<TripFlowState>()

    private val lockResultChannel = Channel<BleState>()

    private val openResultChannel = Channel<BleSettings>()

    private val beepFlow = MutableSharedFlow<PauseState>()

    /**
     * requestBeep subscribes through first() after writing its command, so a BEEP_OK emitted
     * before that subscription is lost.
     */
    private val sharedEventFlow = beepFlow.asSharedFlow()

    // Periodically asks the lock for its state once authentication succeeded.
    private fun startTicker() {
        launch {
            // First tick after 15 s, then every 30 s. The context is the launched coroutine's own,
            // so cancelling that coroutine also stops the ticker.
            ticker(15_000L, 30_000L, coroutineContext)
                .receiveAsFlow()
                .collect {
                    try {
                        withTimeout(10_000L) {
                            // Only the write is timed. The STATE reply reaches lockStateFlow
                            // through the response listener, not through this loop.
                            controller.sendCharacteristicValue("STATE")
                        }
                    } catch (e: Exception) {
                        // A missing connection becomes Scanning. A timeout or any other error
                        // becomes Connected.
                        when (e) {
                            is BluetoothUtilException.IsNotConnected -> lockStateFlow.emit(BleState.Scanning)
                            else -> lockStateFlow.emit(BleState.Connected)
                        }
                    }
                }
        }
    }

    fun connect(
        advertiseName: String,
        macAddress: String?,
        onResult: (ResultState) -> Unit,
    ) {
        // The attributes go in first, so the controller knows the device and characteristics
        // before it connects.
        updateData(advertiseName, macAddress)
        // Dispatches the lock's text responses to the waiting channels and flows.
        controller.characteristicResponseListener = { response ->
            launch {
                // Each response is handled in its own coroutine because the channels have no
                // buffer, so a send waits until a caller is receiving. The listener itself is
                // never blocked, and an unanswered send stays suspended until disconnect cancels
                // it. Lock state is only handed to a getSmartLockState call already waiting.
                // Responses not listed here are ignored.
                when (response) {
                    "AUTH_OK" -> authResponseChannel.send(TripFlowState.Driving2)
                    "OPEN_OK",
                    "OPEN_LOCK",
                    -> openResultChannel.send(BleSettings.BleMode(true))
                    "OPEN_ERR" -> openResultChannel.send(BleSettings.BleOptions())
                    "OPEN_ALREADY" -> openResultChannel.send(BleSettings.Default)
                    "STATE_LOCK" -> {
                        lockStateFlow.emit(BleState.Connecting)
                        lockResultChannel.trySend(BleState.Connecting)
                    }
                    "STATE_OPEN" -> {
                        lockStateFlow.emit(BleState.Disconnected)
                        lockResultChannel.trySend(BleState.Disconnected)
                    }
                    "NOTI_LOCK" -> lockStateFlow.emit(BleState.Connecting)
                    "BEEP_OK" -> beepFlow.emit(PauseState.Resumed)
                }
            }
        }
        // Maps link status to arrival state: Connect to Departed, BluetoothOff to Arrived,
        // Disconnect to Waiting. The last two emit first and then tear everything down.
        controller.bluetoothConnectionStateListener = { status ->
            launch {
                when (status) {
                    BluetoothStatus.Connect -> {
                        connectionStateFlow.emit(ArrivalState.Departed)
                    }
                    BluetoothStatus.BluetoothOff -> {
                        connectionStateFlow.emit(ArrivalState.Arrived)
                        disconnect()
                    }
                    BluetoothStatus.Disconnect -> {
                        connectionStateFlow.emit(ArrivalState.Waiting)
                        disconnect()
                    }
                }
            }
        }
        // Connection attempt with a 20 s limit. Started maps to Success and Timeout maps to None.
        // Failed and any event not listed give ResultWithCode(null).
        controller.connect(20_000L) { bluetoothEvent ->
            onResult(
                when (bluetoothEvent) {
                    BluetoothEvent.Timeout -> ResultState.None
                    BluetoothEvent.Started -> ResultState.Success
                    BluetoothEvent.Failed -> ResultState.ResultWithCode(null)
                    BluetoothEvent.Stopped -> ResultState.Failure
                    BluetoothEvent.Found -> ResultState.Cancel
                    else -> ResultState.ResultWithCode(null)
                },
            )
        }
    }

    /**
     * Cancelling the children also ends listener sends that are still suspended, and it ends the
     * ticker. A request still waiting catches the cancellation as an Exception and reports its
     * fallback result.
     */
    fun disconnect() {
        controller.disconnect()
        jobHandle.cancelChildren()
    }

    override val bleLogString get() = controller.bleLogString

    /**
     * A STATE_LOCK reply gives Connecting and STATE_OPEN gives Disconnected. Without a connection
     * the result is Scanning. A timeout or other error gives Connected.
     */
    fun getSmartLockState(onResult: (BleState) -> Unit) {
        launch {
            try {
                withTimeout(10_000L) {
                    controller.sendCharacteristicValue("STATE")
                    onResult(lockResultChannel.receive())
                }
            } catch (e: Exception) {
                when (e) {
                    is BluetoothUtilException.IsNotConnected -> onResult(BleState.Scanning)
                    else -> onResult(BleState.Connected)
                }
            }
        }
    }

    /**
     * Exposed as a read-only Flow. A collector sees only states emitted after it subscribes.
     */
    fun listenBluetoothConnectionState(): Flow<ArrivalState> = connectionStateFlow

    fun listenLockState(): Flow<BleState> = lockStateFlow

    fun open(
        tripId: Long,
        onResult: (BleSettings) -> Unit,
    ) {
        launch {
            try {
                withTimeout(10_000L) {
                    // The trip id is appended in decimal, so 42 sends "OPEN42". OPEN_OK or
                    // OPEN_LOCK gives BleMode(true), OPEN_ERR gives BleOptions() and OPEN_ALREADY
                    // gives Default. A timeout or other error gives Disabled.
                    controller.sendCharacteristicValue("OPEN" + tripId)
                    onResult(openResultChannel.receive())
                }
            } catch (e: Exception) {
                onResult(BleSettings.Disabled)
            }
        }
    }

    fun requestBeep(
        password: String,
        onResult: (PauseState) -> Unit,
    ) {
        launch {
            try {
                withTimeout(10_000L) {
                    // The password is sent after a "$" prefix. The result is the next beep
                    // emission, or Paused if none arrives within the limit.
                    controller.sendCharacteristicValue("$" + password)
                    onResult(sharedEventFlow.first())
                }
            } catch (e: Exception) {
                onResult(PauseState.Paused)
            }
        }
    }

    fun smartLockAuthSetting(
        password: String,
        onResult: (TripFlowState) -> Unit,
    ) {
        launch {
            try {
                withTimeout(10_000L) {
                    // The password is written with no prefix. An AUTH_OK reply is the only answer
                    // that completes the request.
                    controller.sendCharacteristicValue(password)
                    val result = authResponseChannel.receive()
                    if (result == TripFlowState.Driving2) {
                        // Starts the periodic STATE poll, whose first request goes out 15 s later.
                        startTicker()
                    }
                    onResult(result)
                }
            } catch (e: Exception) {
                onResult(TripFlowState.Idle)
            }
        }
    }

    fun updateData(
        advertiseName: String,
        macAddress: String?,
    ) {
        // The caller's advertise name and optional MAC address are combined with fixed service,
        // request, response and descriptor UUIDs.
        controller.setAttribute(
            BluetoothAttributes(
                advertiseName = advertiseName,
                macAddress = macAddress,
                serviceUUID = ServiceUuids.SERVICE_UUID,
                requestCharacteristicUUID = ServiceUuids.REQUEST_UUID,
                responseCharacteristicUUID = ServiceUuids.RESPONSE_UUID,
                descriptorUUID = SmartLockConstants.NOTIFICATION_DESCRIPTOR_UUID,
            ),
        )
    }
}

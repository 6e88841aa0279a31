/*
 * Drives a BLE hub lock. It stores the advertise name and password, turns the name into a hub id,
 * and connects, queries, locks and unlocks through BleClient. It falls back to tripControl server
 * calls for open, and for close when useLteOnly is set. Every entry point launches a coroutine in
 * this scope on the main dispatcher and reports through a callback rather than a return value.
 * Lock and unlock over BLE need a prior connect, because queryWheelState fails without a live
 * link. Bluetooth-off errors go out on lockState and arrival events on connectionState.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.ble.TripCloser
import ble.callback.ConnectCallback
import ble.client.BleClient
import ble.result.BleStringQueryResult
import com.kakao.t.library.core.util.exception.GatewayException
import device.protocol.CommandCodec
import device.protocol.ProtocolConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import trip.control.TripControl
import trip.state.ArrivalState
import trip.state.BleSettings
import trip.state.BleState
import trip.state.CompletionState
import trip.state.ResultState
import trip.state.TripPhase
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private const val HUB_LOCK_TAG = "TBIT_HUBLOCK"
private const val WHEEL_STATE = "WHEELSTATE"

internal class TbitHubLock(internal val context: Context) : CoroutineScope, KoinComponent, TripCloser {
    private var macAddress: String? = null
    /**
     * Derived by updateHubId from the advertise name and passed to BleClient.connect as the device
     * to reach.
     */
    private var hubId: String? = null
    private var password: String? = null

    /**
     * Parent of every coroutine launched here, so cancelling it would stop all of them, including
     * ones still waiting to deliver callbacks.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val tripControl: TripControl by inject()

    /**
     * Resolved once on first use. It is null when there is no BluetoothManager or adapter, and
     * every caller goes through ?. so the adapter calls are then skipped.
     */
    private val bluetoothAdapter by lazy {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothManager?.adapter
    }

    /**
     * Only STATE_OFF reacts: it emits Error to lockState collectors and drops the BLE link.
     * Turning on and intermediate states are ignored.
     */
    private val bluetoothStateReceiver = BluetoothStateReceiver {
        if (it == BluetoothAdapter.STATE_OFF) {
            launch { lockState.emit(BleState.Error) }
            disconnectFromBleOff()
        }
    }

    /**
     * With the default of no replay and no buffer, an emit with no collector is dropped. With
     * collectors, the emitting coroutine waits until each has taken the value.
     */
    private val lockState = MutableSharedFlow<BleState>()
    private val connectionState = MutableSharedFlow<ArrivalState>()


    /**
     * Read-only view of lockState, so collectors see only events emitted after they subscribe.
     */
    fun listenLockState(): Flow<BleState> = lockState.asSharedFlow()
    fun listenBluetoothConnectionState(): Flow<ArrivalState> = connectionState

    @SuppressLint("MissingPermission")
    fun disconnect() {

        // On the main dispatcher this queues the receiver removal as its own coroutine, asks the
        // adapter to turn on, then disconnects and destroys the client.
        launch {
            Timber.e("disconnect")
            unregisterBluetoothStateReceiver()
            bluetoothAdapter?.enable()
            // If disConnect or destroy throws, the exception is logged and this coroutine ends normally.
            kotlinx.coroutines.suspendCancellableCoroutine<Unit> { continuation ->
                runCatching {
                    // disConnect runs only with a live link, while destroy runs either way.
                    if (BleClient.isConnected()) BleClient.disConnect()
                    BleClient.destroy()
                    continuation.resume(Unit) {}
                }.onFailure {
                    Timber.d(it)
                    continuation.resume(Unit) {}
                }
            }
        }
    }

    /**
     * Saves the credentials, then asynchronously starts the connection. onResult gets None when
     * the connect status is 0 and the nonzero status otherwise. It gets ResultWithCode(1) if
     * starting the connection throws.
     */
    @SuppressLint("MissingPermission")
    fun connect(
        advertiseName: String,
        macAddress: String?,
        password: String?,
        onResult: (ResultState) -> Unit
    ) {
        // updateHubId runs on the caller's thread before the launch. A name shorter than six
        // characters therefore throws to the caller instead of reaching onResult.
        updateHubId(advertiseName)
        this.macAddress = macAddress
        this.password = password

        launch {
            runCatching {
                // This only queues another coroutine, so the receiver is registered after this one
                // finishes, not before connectAndListen starts.
                registerBluetoothStateReceiver()
                bluetoothAdapter?.enable()
                connectAndListen(onResult)
            }.onFailure {
                onResult(ResultState.ResultWithCode(1))
            }
        }
    }

    private fun connectAndListen(
        onResult: (ResultState) -> Unit,
    ) {
        // Status 0 reports None. Any other status first drops the link through
        // disconnectFromBleOff and then passes the status on, so status 3 becomes
        // ResultWithCode(3).
        val callback = ConnectCallback { status ->
            Timber.tag(HUB_LOCK_TAG).d("connect $status")
            when (status) {
                0 -> onResult(ResultState.None)
                else -> {
                    disconnectFromBleOff()
                    onResult(ResultState.ResultWithCode(status))
                }
            }
        }

        // The password is trimmed before use. The trailing lambda's argument is ignored, and each
        // time the lambda runs it emits ConnectionReceive on connectionState from a new coroutine.
        runWithBleClient {
            BleClient.connect(hubId, password?.trim(), callback) { _ ->
                launch { connectionState.emit(ArrivalState.ConnectionReceive) }
            }
        }

    }

    /**
     * Guarded by hasInitialized, so it can run from the receiver or from a failed command before
     * BleClient was ever initialized.
     */
    private fun disconnectFromBleOff() {
        Timber.d("disconectFromBleOff")
        if (BleClient.hasInitialized()) BleClient.disConnect()
    }

    /**
     * Failures are only logged, so connect goes on without the Bluetooth-off watch.
     */
    private fun registerBluetoothStateReceiver() {
        launch {
            runCatching {
                context.registerReceiver(
                    bluetoothStateReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    /**
     * On Android, unregistering a receiver that is not registered throws IllegalArgumentException;
     * runCatching logs it instead.
     */
    private fun unregisterBluetoothStateReceiver() {
        launch {
            runCatching {
                context.unregisterReceiver(bluetoothStateReceiver)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    /**
     * Returns true only when the link is up, the command status is 0 and the stored string-query
     * result says isLocked. A nonzero status drops the link and, like a missing link, resumes with
     * BleNotConnected.
     */
    private suspend fun queryWheelState(): Boolean = suspendCancellableCoroutine { continuation ->
        if (BleClient.hasInitialized() && BleClient.isConnected()) {
            val cmd = CommandCodec.createStringQueryCommandValue(WHEEL_STATE)
            var bleStringQueryResult: BleStringQueryResult? = null

            // The last lambda only stores the parsed result, and the status lambda decides the
            // answer. If the status 0 arrives before any result was stored, the answer is false.
            BleClient.commonCommand(
                4.toByte(),
                (-3).toByte(),
                cmd,
                { resultCode ->
                    Timber.tag(HUB_LOCK_TAG).d("onCommandExecuted $resultCode")
                    if (resultCode == 0) {
                        continuation.resume(bleStringQueryResult?.isLocked ?: false)
                    } else {
                        disconnectFromBleOff()
                        continuation.resumeWithException(HubLockException.BleNotConnected)
                    }
                },
                { result -> bleStringQueryResult = result }
            )
        } else continuation.resumeWithException(HubLockException.BleNotConnected)
    }

    /**
     * Checks the wheel first. Already locked gives AlreadyLocked with no BLE command. Otherwise
     * bleLock is sent, and its status 0 gives Completed while anything else gives Retry. Any
     * exception, including BleNotConnected from the query, gives ErrorWithCode.
     */
    private suspend fun lockWithBle(onResult: (CompletionState) -> Unit) {
        try {
            if (!queryWheelState()) {
                runWithBleClient {
                    BleClient.bleLock { status ->
                        when (status) {
                            0 -> onResult(CompletionState.Completed)
                            else -> onResult(CompletionState.Retry)
                        }
                    }
                }
            } else {
                onResult(CompletionState.AlreadyLocked)
            }
        } catch (e: Exception) {
            onResult(CompletionState.ErrorWithCode())
            Timber.tag(HUB_LOCK_TAG).d(e)
        }
    }

    /**
     * Runs the server close on the IO dispatcher, so onResult is called on an IO thread. Gateway
     * code 93082 maps to Retry, and every other failure maps to ErrorWithCode.
     */
    private suspend fun closeWithServer(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        onResult: (CompletionState) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            try {
                tripControl.close(tripId, deviceId, requestType)
                onResult(CompletionState.Completed)
            } catch (e: GatewayException) {
                if (e.code == 93082) {
                    onResult(CompletionState.Retry)
                } else {
                    onResult(CompletionState.ErrorWithCode())
                }
            } catch (e: Exception) {
                Timber.tag(HUB_LOCK_TAG).d(e)
                onResult(CompletionState.ErrorWithCode())
            }
        }
    }

    /**
     * onError receives every outcome despite its name. Status 0 gives Unlocked(true); any other
     * status, or a thrown exception, gives a default BleOptions.
     */
    private fun unlock(onError: (BleSettings) -> Unit) {
        try {
            runWithBleClient {
                BleClient.bleLockEnable { status ->
                    Timber.tag(HUB_LOCK_TAG).d("unlock ${status}")
                    val settings = when (status) {
                        0 -> BleSettings.Unlocked(true)
                        else -> BleSettings.BleOptions()
                    }
                    onError(settings)
                }
            }
        } catch (e: Exception) {
            onError(BleSettings.BleOptions())
            Timber.tag(HUB_LOCK_TAG).d(e)
        }
    }

    /**
     * Server open on the IO dispatcher, with onResult called on an IO thread. Success gives
     * Unlocked(false) and gateway code 90508 gives AlreadyUnlocked. Any other failure gives
     * BleOptions(isBle = false).
     */
    private suspend fun openWithServer(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        onResult: (BleSettings) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            try {
                tripControl.open(tripId, deviceId, requestType)
                onResult(BleSettings.Unlocked(false))
            } catch (e: GatewayException) {
                if (e.code == 90508) {
                    onResult(BleSettings.AlreadyUnlocked)
                } else {
                    onResult(BleSettings.BleOptions(isBle = false))
                }
            } catch (e: Exception) {
                Timber.tag(HUB_LOCK_TAG).d(e)
                onResult(BleSettings.BleOptions(isBle = false))
            }
        }
    }

    /**
     * Initializes BleClient with a new ProtocolConfig only if it is not yet initialized, then
     * returns block's value. Initialization exceptions reach the caller.
     */
    private fun <T> runWithBleClient(block: () -> T): T {
        if (BleClient.hasInitialized().not()) {
            BleClient.initialize(context, ProtocolConfig())
        }
        return block()
    }

    private fun startScan(onResult: (ResultState) -> Unit) {
        try {
            runWithBleClient {
                // 기존에 등록된 정보가 있을 경우 해당 기기와 연결하도록 처리
                if (hubId != null) connectAndListen(onResult) else onResult(ResultState.Cancel)
            }
        } catch (e: Exception) {
            Timber.tag(HUB_LOCK_TAG).d(e)
            onResult(ResultState.Cancel)
        }
    }

    // Builds the hub id from the hex codes of the first two characters and the last six characters
    private fun updateHubId(value: String?) {
        // Example: "AB123456" gives 'A' 65 as "41" and 'B' 66 as "42", plus the last six "123456",
        // so hubId is "4142123456". Codes are lowercase hex without padding, and a null name
        // clears hubId.
        this.hubId = value?.let {
            "${it[0].code.toString(16)}${it[1].code.toString(16)}${
                it.substring(
                    it.length - 6,
                    it.length
                )
            }"
        }
    }

    /**
     * With useLteOnly the server closes the trip. Otherwise the wheel is queried and locked over
     * BLE, which needs an existing connection.
     */
    override fun close(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        useLteOnly: Boolean,
        onResult: (CompletionState) -> Unit
    ) {
        launch {
            if (useLteOnly) {
                closeWithServer(tripId, deviceId, requestType, onResult)
            } else {
                lockWithBle(onResult)
            }
        }
    }

    /**
     * Reports Locked or Unlocked from the wheel query. A missing link or a failed command becomes
     * Error.
     */
    fun getSmartLockState(onResult: (BleState) -> Unit) {
        launch {
            try {
                val locked = queryWheelState()
                onResult(if (locked) BleState.Locked else BleState.Unlocked)
            } catch (e: Exception) {
                onResult(BleState.Error)
            }
        }
    }

    /**
     * A live BLE link decides the route: connected goes to the BLE unlock, and anything else goes
     * to the server open. This check itself never initializes the client.
     */
    fun open(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        onResult: (BleSettings) -> Unit
    ) {
        launch {
            if (BleClient.hasInitialized() && BleClient.isConnected()) {
                unlock(onResult)
            } else {
                openWithServer(tripId, deviceId, requestType, onResult)
            }
        }
    }

    /**
     * Makes the same field updates as connect without connecting, so the name-length rule of
     * updateHubId applies here too.
     */
    fun updateData(advertiseName: String, macAddress: String?, password: String) {
        Timber.tag(HUB_LOCK_TAG).d("updateData")
        updateHubId(advertiseName)
        this.macAddress = macAddress
        this.password = password
    }

    // Members the polling pieces beside this lock read (BleStatePollJob, LockStatePollJob,
    // LockStateCheckCoroutine, LockEventEmitter, StateEventEmitter).
    internal val bleStateFlow: MutableSharedFlow<BleState>
        get() = lockState

    /**
     * Exposes the mutable flow itself, so holders can emit as well as collect; catalogRepository
     * returns this same flow.
     */
    internal val arrivalStateFlow: MutableSharedFlow<ArrivalState>
        get() = connectionState

    // Arrival events go out on the connection-state stream.
    internal val catalogRepository: MutableSharedFlow<ArrivalState>
        get() = connectionState

    /**
     * Triggers the lazy adapter lookup on the first call.
     */
    internal fun bluetoothAdapter(): BluetoothAdapter? = bluetoothAdapter

    internal fun <T> runOnBle(block: () -> T): T = runWithBleClient(block)

    // True when the wheel reports locked; throws HubLockException.BleNotConnected without a live link.
    internal suspend fun getLockState(): Boolean = queryWheelState()

    /**
     * Returns the same value as getLockState: the wheel lock state, or a BleNotConnected exception
     * when there is no link.
     */
    internal suspend fun isLockConnected(): Boolean = queryWheelState()

    // Members the lock/unlock pieces beside this lock call (ConnectAndLock, CloseResultHandler,
    // openLock, StartScanAction).
    // Registered by BluetoothSetup while a connection is set up.
    internal val stateReceiver: BroadcastReceiver
        get() = bluetoothStateReceiver

    /**
     * Holds the two poll coroutines started by the most recent startObserving call.
     */
    private var observeJobs: List<Job> = emptyList()

    // Polls the link and the wheel state (BleStatePollJob, LockStatePollJob) until the next start.
    internal fun startObserving() {
        // Cancels the previous pair first, so repeated calls restart polling instead of stacking
        // extra pollers.
        observeJobs.forEach { it.cancel() }
        observeJobs = listOf(
            launch { BleStatePollJob(this@TbitHubLock, Timber)() },
            launch { LockStatePollJob(this@TbitHubLock, Timber)() }
        )
    }

    /**
     * Emits the same ConnectionReceive event that the connect lambda sends.
     */
    internal fun notifyConnected() {
        launch { connectionState.emit(ArrivalState.ConnectionReceive) }
    }

    /**
     * Null until connect or updateData supplies an advertise name.
     */
    internal val targetMachineId: String?
        get() = hubId

    /**
     * runAction and runOnBle are both plain aliases of runWithBleClient.
     */
    internal fun <T> runAction(block: () -> T): T = runWithBleClient(block)

    /**
     * Connects with the stored hub id and password, without saving new credentials or registering
     * the Bluetooth receiver.
     */
    internal fun connect(onResult: (ResultState) -> Unit) {
        runWithBleClient { connectAndListen(onResult) }
    }

    internal suspend fun lockConnected(onResult: (CompletionState) -> Unit) = lockWithBle(onResult)

    internal fun requestUnlock(onResult: (BleSettings) -> Unit) = unlock(onResult)

    // Connects (waiting at most timeout ms for the link), then locks over BLE.
    internal suspend fun connectAndLock(
        timeout: Long,
        deviceId: String,
        phase: TripPhase,
        onResult: (CompletionState) -> Unit
    ) {
        Timber.tag(HUB_LOCK_TAG).d("connectAndLock $deviceId $phase")
        // connectWithin returns null on timeout, so both a timeout and a nonzero status end in
        // ErrorWithCode. deviceId and phase are only logged.
        if (connectWithin(timeout) == ResultState.None) lockWithBle(onResult)
        else onResult(CompletionState.ErrorWithCode())
    }

    // Connects (waiting at most timeout ms for the link), then unlocks over BLE.
    internal suspend fun connectAndUnlock(
        timeout: Long,
        machineId: String,
        phase: TripPhase,
        onResult: (BleSettings) -> Unit
    ) {
        Timber.tag(HUB_LOCK_TAG).d("connectAndUnlock $machineId $phase")
        // A timeout or failed connect yields a default BleOptions. machineId and phase are only
        // logged.
        if (connectWithin(timeout) == ResultState.None) unlock(onResult)
        else onResult(BleSettings.BleOptions())
    }

    /**
     * withTimeoutOrNull gives up after timeout ms and returns null. The isActive check ignores any
     * late or repeated connect status instead of resuming twice, which would throw.
     */
    private suspend fun connectWithin(timeout: Long): ResultState? = withTimeoutOrNull(timeout) {
        suspendCancellableCoroutine { continuation ->
            runWithBleClient {
                connectAndListen { result -> if (continuation.isActive) continuation.resume(result) }
            }
        }
    }

    companion object

    /**
     * Forwards EXTRA_STATE from each adapter state change. A missing extra defaults to STATE_OFF
     * and is handled as Bluetooth turning off.
     */
    private class BluetoothStateReceiver(val result: (Int) -> Unit) :
        BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)

                result(state)

            }
        }

    }

    /**
     * Sealed with a single object case, thrown by queryWheelState when there is no live link or
     * the command status is nonzero.
     */
    internal sealed class HubLockException : Exception() {
        data object BleNotConnected : HubLockException()
    }
}

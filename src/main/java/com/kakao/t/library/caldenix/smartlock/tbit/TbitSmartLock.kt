/*
 * Drives a Bluetooth LE smart lock through BleClient and reports its state to callers. connect
 * registers a Bluetooth on/off receiver, initializes the SDK, and scans for up to 20 seconds for
 * an advertisement whose machine id equals deviceId; it then connects with the stored password. A
 * successful connection starts two ticker loops: one pushes lock state into lockStateFlow and the
 * other pushes link state into bleStateFlow, and callers observe both through the listen methods.
 * open tries a BLE unlock when already connected and falls back to the server call on TripControl.
 * Every coroutine runs under one Job on the main dispatcher, and disconnect tears down the SDK and
 * cancels those children.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import ble.BleClient
import callback.BleResultCallback
import callback.PacketListener
import com.kakao.t.library.core.util.exception.GatewayException
import trip.control.TripControl
import app.koin.KoinHost
import org.koin.core.component.inject
import device.protocol.AdDataParser
import protocol.BleInitCallback
import device.protocol.CommandCodec
import ble.result.BleStringQueryResult
import scan.ScanCallback2
import trip.state.ArrivalState
import trip.state.BleSettings
import trip.state.BleState
import trip.state.ResultState
import trip.state.TripPhase
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("unused")
class TbitSmartLock(context: Context) : CoroutineScope, KoinHost {

    private val context: Context = context

    /**
     * Derived form of the advertise name produced by setDeviceId; it is compared with scanned
     * advertisement data and passed to BleClient.connect, and null means no target.
     */
    private var deviceId: String? = null
    private var macAddress: String? = null
    /**
     * Trimmed before being handed to BleClient.connect.
     */
    private var password: String? = null

    /**
     * Parent of every launched coroutine; disconnect cancels only its children, so the scope stays
     * usable and a later connect can launch again.
     */
    private val job = Job()

    /**
     * Callbacks therefore arrive on the main thread, except those invoked inside openLock, which
     * switches to the IO dispatcher first.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val lockService: TripControl by inject()

    /**
     * Null when no BluetoothManager is available; the `true == ...not()` checks treat a null
     * adapter as enabled, so only an explicitly disabled adapter counts as off.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    /**
     * Only STATE_OFF reacts: it emits Arrived and drops the link while leaving the SDK initialized
     * and the pollers running.
     */
    private val stateChangeReceiver = StateChangeReceiver {
        if (BluetoothAdapter.STATE_OFF == it) {
            launch { bleStateFlow.emit(ArrivalState.Arrived) }
            disconnectFromBle()
        }
    }

    /**
     * Thrown by queryLockState when the client is uninitialized or not connected; callers map it
     * to BleState.Scanning rather than the generic error state.
     */
    private sealed class TbitSmartLockException : Exception() {
        object BleNotConnected : TbitSmartLockException()
    }

    /**
     * No replay and no buffer: emit suspends until current collectors take the value, and values
     * emitted with no collector are lost.
     */
    private val lockStateFlow = MutableSharedFlow<BleState>()
    private val bleStateFlow = MutableSharedFlow<ArrivalState>()

    @SuppressLint("MissingPermission")
    fun connect(advertiseName: String, macAddress: String?, password: String?, onResult: (ResultState) -> Unit) {
        setDeviceId(advertiseName)
        this.macAddress = macAddress
        this.password = password
        launch {
            // A disabled adapter fails immediately, before the receiver is registered or the SDK
            // is touched.
            if (true == bluetoothAdapter?.isEnabled?.not()) {
                onResult(ResultState.Failure)
                return@launch
            }
            // Unregistered in disconnect, which tolerates the receiver not being registered.
            context.registerReceiver(stateChangeReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            BleClient.initialize(context, BleInitCallback())
            Timber.tag("TBIT_SMARTLOCK").d(advertiseName)
            // ResultState.None is the only success value; polling starts only then, and every
            // other result is wrapped with ResultWithOrigin.
            val onConnectResult = { connectResult: ResultState ->
                Timber.tag("TBIT_SMARTLOCK")
                    .d("connectResult : $connectResult")
                if (connectResult == ResultState.None) {
                    startLockStatePolling()
                    startConnectionStatePolling()
                    onResult.invoke(connectResult)
                } else {
                    onResult.invoke(ResultState.ResultWithOrigin(connectResult))
                }
            }
            startScan(onConnectResult)
        }
    }

    private fun notifyConnectResult(onCallback: (ResultState) -> Unit, errorCode: Int) {
        Timber.tag("TBIT_SMARTLOCK").d("connect $errorCode")
        // Example: errorCode -1 drops the link and reports ResultWithCode(-1); 0 reports None.
        if (0 == errorCode) {
            onCallback.invoke(ResultState.None)
        } else {
            disconnectFromBle()
            onCallback(ResultState.ResultWithCode(errorCode))
        }
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        launch {
            Timber.tag("TBIT_SMARTLOCK").d("disconnect")
            try {
                context.unregisterReceiver(stateChangeReceiver)
            } catch (e: Exception) {
                Timber.tag("TBIT_SMARTLOCK").e(e)
            }
            if (BleClient.hasInitialized()) {
                BleClient.disConnect()
                BleClient.destroy()
            }
            // Stops both ticker loops and any pending open or state query.
            job.cancelChildren()
            setDeviceId(null)
            macAddress = null
            password = null
        }
    }

    private fun startScan(onCallback: (ResultState) -> Unit) {
        // Synchronous failures from SDK initialization or startScan are reported as Cancel, the
        // same result a stopped scan gives.
        try {
            runWithSdk {
                BleClient.startScan(object : ScanCallback2 {
                    override fun onScanStart() {
                        Timber.tag("TBIT_SMARTLOCK").d("Scan Start")
                    }

                    override fun onScanStop() {
                        Timber.tag("TBIT_SMARTLOCK").d("Scan Stop")
                        onCallback(ResultState.Cancel)
                    }

                    override fun onDeviceFounded(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
                        // The first matching advertisement stops the scan before connecting, so
                        // later matches do not start a second connection.
                        if (AdDataParser.resolveMachineIdByAdData(scanRecord) == deviceId) {
                            Timber.tag("TBIT_SMARTLOCK").d("$deviceId found")
                            runWithSdk { BleClient.stopScan() }
                            connectDevice(onCallback)
                        }
                    }

                    override fun onScanCanceled() {
                        Timber.tag("TBIT_SMARTLOCK").d("Scan Cancel")
                    }
                }, TimeUnit.SECONDS.toMillis(20))
            }
        } catch (e: Exception) {
            Timber.tag("TBIT_SMARTLOCK").d(e)
            onCallback(ResultState.Cancel)
        }
    }

    private fun connectDevice(onCallback: (ResultState) -> Unit) = runWithSdk {
        // The second lambda is the SDK's disconnect notification; emit suspends, so it is wrapped
        // in launch.
        BleClient.connect(deviceId, password?.trim(),
            BleResultCallback {
                notifyConnectResult(onCallback, it)
            },
            {
                launch { bleStateFlow.emit(ArrivalState.Departed) }
            })
    }

    /**
     * Closes only the link; unlike disconnect it keeps the SDK, the receiver and the pollers.
     */
    private fun disconnectFromBle() {
        Timber.d("disconectFromBleOff")
        if (BleClient.hasInitialized()) BleClient.disConnect()
    }

    /**
     * Mapping: true gives Connecting, false gives Disconnected, BleNotConnected gives Scanning,
     * any other failure gives Connected. Cancellation is rethrown so a cancelled scope reports
     * nothing.
     */
    fun getSmartLockState(onResult: ((BleState) -> Unit)) {
        launch {
            try {
                if (queryLockState()) onResult(BleState.Connecting)
                else onResult(BleState.Disconnected)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (e is TbitSmartLockException.BleNotConnected) onResult(BleState.Scanning)
                else onResult(BleState.Connected)
            }
        }
    }

    /**
     * Read-only view; listenBluetoothConnectionState instead returns the mutable flow typed as
     * Flow.
     */
    fun listenLockState(): Flow<BleState> = lockStateFlow.asSharedFlow()

    fun listenBluetoothConnectionState(): Flow<ArrivalState> = bleStateFlow

    // Polls the lock state every 15 seconds, starting after 30 seconds
    private fun startLockStatePolling() {
        launch {
            ticker(15000L, 30000L, coroutineContext).receiveAsFlow().collect {
                Timber.tag("TBIT_SMARTLOCK").d("listenLockState")
                try {
                    // Uses the same result-to-state mapping as getSmartLockState, but emits into
                    // lockStateFlow.
                    if (queryLockState()) lockStateFlow.emit(BleState.Connecting)
                    else lockStateFlow.emit(BleState.Disconnected)
                } catch (e: TbitSmartLockException.BleNotConnected) {
                    lockStateFlow.emit(BleState.Scanning)
                } catch (e: Exception) {
                    lockStateFlow.emit(BleState.Connected)
                    Timber.tag("TBIT_SMARTLOCK").e(e)
                }
            }
        }
    }

    // Polls the BLE connection state every 15 seconds and disconnects unless it is 3 or 4
    private fun startConnectionStatePolling() {
        launch {
            try {
                ticker(15000L, 15000L, coroutineContext).receiveAsFlow().collect {
                    val result = runWithSdk { BleClient.getBleConnectionState() }
                    Timber.tag("TBIT_SMARTLOCK").d("listenBluetoothConnectionState $result")
                    // A disabled adapter reports Arrived, otherwise Waiting. Calling disconnect
                    // then cancels this loop too, so polling ends after the first out-of-range
                    // reading.
                    if (result != 3 && result != 4) {
                        if (true == bluetoothAdapter?.isEnabled?.not()) bleStateFlow.emit(ArrivalState.Arrived)
                        else bleStateFlow.emit(ArrivalState.Waiting)
                        disconnect()
                    } else {
                        bleStateFlow.emit(ArrivalState.Departed)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Replaces the identifiers for later scans and connects without touching the current link.
     */
    fun updateData(advertiseName: String, macAddress: String?, password: String) = Timber.d("updateData").also {
        setDeviceId(advertiseName)
        this.macAddress = macAddress
        this.password = password
    }

    /**
     * Path: when connected, a BLE unlock runs first; Disabled or BleOptions fall back to the
     * server open, while any other unlock result goes straight to onResult. When not connected,
     * the server open runs directly. Other failures yield BleOptions().
     */
    fun open(tripId: Long, deviceId: String, requestType: TripPhase, onResult: (BleSettings) -> Unit) {
        launch {
            try {
                if (BleClient.isConnected()) {
                    unlock { unlockResult ->
                        Timber.tag("TBIT_SMARTLOCK").d("openResult : $unlockResult")
                        if (unlockResult == BleSettings.Disabled || unlockResult is BleSettings.BleOptions) {
                            // The unlock callback is not a suspend context, so the server fallback
                            // needs a new coroutine in this scope.
                            this@TbitSmartLock.launch {
                                try {
                                    openLock(tripId, deviceId, requestType, onResult)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    onResult(BleSettings.BleOptions(null, false))
                                }
                            }
                        } else {
                            onResult(unlockResult)
                        }
                    }
                } else openLock(tripId, deviceId, requestType, onResult)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onResult(BleSettings.BleOptions())
            }
        }
    }

    private fun unlock(onCallback: ((BleSettings) -> Unit)) {
        try {
            runWithSdk {
                // Example: -2 gives Disabled, 0 gives BleMode(true), and 5 gives BleOptions(5),
                // which open treats as a reason to fall back to the server.
                BleClient.unlock {
                    Timber.tag("TBIT_SMARTLOCK").d("unlock $it")
                    when (it) {
                        -2 -> onCallback(BleSettings.Disabled)
                        0 -> onCallback(BleSettings.BleMode(true))
                        else -> onCallback(BleSettings.BleOptions(it))
                    }
                }
            }
        } catch (e: Exception) {
            // Synchronous SDK failures become BleOptions(), which open does not treat as a
            // fallback case.
            onCallback(BleSettings.BleOptions())
            Timber.tag("TBIT_SMARTLOCK").d(e)
        }
    }

    private suspend fun openLock(tripId: Long, deviceId: String, requestType: TripPhase, onCallback: (BleSettings) -> Unit) {
        // The server call runs on IO, so onCallback is invoked on an IO thread.
        withContext(Dispatchers.IO) {
            try {
                lockService.open(tripId, deviceId, requestType)
                onCallback(BleSettings.BleMode(false))
            } catch (e: GatewayException) {
                // Only this gateway code maps to Off; every other gateway or general failure maps
                // to BleOptions(null, false).
                if (e.code == 90508) onCallback(BleSettings.Off)
                else onCallback(BleSettings.BleOptions(null, false))
            } catch (e: Exception) {
                Timber.tag("TBIT_SMARTLOCK").d(e)
                onCallback(BleSettings.BleOptions(null, false))
            }
        }
    }

    /**
     * Sends a string query for WHEELSTATE. The PacketListener stores the parsed packet, and
     * onResult reads it, so the packet must arrive before onResult with code 0, or the query
     * fails. Example: the WHEELSTATE value "GetState:1, X:0" loses spaces, splits into
     * (GetState,1) and (X,0), and resumes true. A missing key, a missing GetState, or a nonzero
     * code resumes with IllegalStateException.
     */
    private suspend fun queryLockState(): Boolean = suspendCancellableCoroutine { cont ->
        var stringResult: BleStringQueryResult? = null
        if (BleClient.hasInitialized() && BleClient.isConnected()) {
            val queryParam = CommandCodec.createStringQueryCommandValue("WHEELSTATE")
            BleClient.commonCommand(4, -3, queryParam,
                object : BleResultCallback {
                    override fun onResult(errorCode: Int) {
                        if (errorCode == 0) {
                            stringResult?.let {
                                it.successes?.toList()?.firstOrNull { it.first == "WHEELSTATE" }?.second?.replace(" ", "")?.split(",")
                                    ?.map { it.split(":").let { it[0] to it[1].toInt() } }?.firstOrNull { it.first == "GetState" }
                                    ?.run { cont.resume(second == 1) }
                                    ?: cont.resumeWithException(IllegalStateException("Fail to getLockState: result=${it.successes}"))
                            } ?: cont.resumeWithException(IllegalStateException("onQueryParamResult : $errorCode"))
                        } else cont.resumeWithException(IllegalStateException("onQueryParamResult : $errorCode"))
                    }
                }, PacketListener { packet -> stringResult = CommandCodec.parseStringQueryResult(packet!!) })
        } else cont.resumeWithException(TbitSmartLockException.BleNotConnected)
    }

    private fun <T> runWithSdk(block: () -> T): T {
        // Initializes the SDK lazily so every SDK call can run before or after connect or destroy;
        // returns the block's value.
        if (BleClient.hasInitialized() == false) BleClient.initialize(context, BleInitCallback())
        return block()
    }

    private class StateChangeReceiver(
        val result: (Int) -> Unit
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                BluetoothAdapter.ACTION_STATE_CHANGED == intent.action -> {
                    // A missing extra defaults to STATE_OFF, which the owner treats as Bluetooth
                    // turned off.
                    result(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
                }
            }
        }
    }

    // Machine id: hex codes of the first two characters followed by the last six characters
    private fun setDeviceId(data: String?) {
        // Example: "AB123456" gives "41" + "42" + "123456" = "4142123456" (lowercase hex). Names
        // shorter than six characters make substring throw.
        deviceId = if (data != null) {
            "" + Integer.toHexString(data[0].code) +
                    Integer.toHexString(data[1].code) +
                    data.substring(data.length - 6, data.length)
        } else null
    }

    companion object
}

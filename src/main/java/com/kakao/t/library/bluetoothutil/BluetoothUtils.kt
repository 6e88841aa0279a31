/*
 * Manages one BLE link to a peripheral described by BluetoothAttributes. connect either reaches
 * the device directly by MAC address or runs an LE scan for its advertised name, then opens a GATT
 * connection, enables notifications on the response characteristic, and reports the outcome
 * through a one-shot wait on an internal event flow. Callbacks from the GATT stack, the scanner
 * and the adapter-state broadcast move onto the main dispatcher before any listener runs. These
 * paths share the current gatt, the device, the connection flags and a ten-entry traffic log.
 * setAttribute must precede connect, and disconnect clears the attributes, listeners and pending
 * coroutines.
 */
package com.kakao.t.library.bluetoothutil

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import bluetooth.BluetoothAttributes
import bluetooth.BluetoothConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class BluetoothUtils(applicationContext: Context) : BluetoothConnection, CoroutineScope {
    override val coroutineContext: CoroutineContext
    /**
     * Parent of every coroutine launched here. disconnect cancels only its children, so the Job
     * stays active and a later connect can launch again.
     */
    private val scope = Job()

    init {
        coroutineContext = (scope + Dispatchers.Main)
    }

    /**
     * Created with no replay and no buffer, so an emit with no collector is dropped. A descriptor
     * write that arrives after the connect wait has timed out reaches nobody.
     */
    private val eventFlow =
        MutableSharedFlow<BluetoothEvent>()

    /**
     * Reading this while null throws IllegalArgumentException, so the safe calls on it elsewhere
     * never actually see null. Every connect path therefore needs setAttribute first.
     */
    var bluetoothAttributes: BluetoothAttributes? = null
        get() = field ?: throw IllegalArgumentException("BluetoothUtils를 사용하기 전에 반드시 bluetoothAttributes를 초기화해야 합니다.")

    private var gatt: BluetoothGatt? = null
    /**
     * Remembered for reconnecting on adapter STATE_ON, for isAlreadyConnected, and for letting
     * startScan skip the scan.
     */
    private var device: BluetoothDevice? = null

    private val context: Context = applicationContext

    /**
     * Resolved once on first use, and null when the system service is not a BluetoothManager.
     */
    private val adapterLazy: BluetoothAdapter? by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }
    private val logQueue: Queue<String> = LinkedList()
    private var connectionState = ConnectionState.DISCONNECT
    /**
     * Set true only after a CONNECTED callback and false in closeGatt. It is atomic because the
     * GATT callback thread writes it while callers read it on their own threads.
     */
    private val connected = AtomicBoolean(false)

    override fun connect(
        timeout: Long,
        onResult: (BluetoothEvent) -> Unit
    ) {
        // A matching live link short-circuits: Started is reported at once, and the log clear and
        // scan below are skipped.
        if (isAlreadyConnected) {
            onResult(
                BluetoothEvent.Started
            )
            return
        } else {
            // Launched before the scan coroutine so it is already subscribed to eventFlow when an
            // event is emitted. The first event within timeout ms goes to onResult.
            launch {
                try {
                    withTimeout(timeout) {
                        val value = eventFlow.first()
                        onResult(value)
                        value
                    }
                } catch (ex: Exception) {
                    // Reached on timeout, and also when disconnect cancels this coroutine, since
                    // CancellationException is an Exception. Still SCANNING means no connect had
                    // started yet and maps to Found. Any later state, for example CONNECTING with
                    // no descriptor write yet, maps to Failed.
                    if (connectionState == ConnectionState.SCANNING) {
                        onResult(
                            BluetoothEvent.Found
                        )
                    } else {
                        onResult(
                            BluetoothEvent.Failed
                        )
                    }
                }
            }
        }
        // Each new connection attempt starts with an empty traffic log.
        synchronized(logQueue) {
            logQueue.clear()
        }
        launch {
            val bluetoothAdapter = getBluetoothAdapter()
            if (bluetoothAdapter?.isEnabled == true) {
                // Registered before scanning, so turning the adapter off closes the link and
                // turning it back on reopens it to the remembered device. disconnect unregisters
                // it.
                context.registerReceiver(
                    stateReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )
                startScan()
            } else {
                // With the adapter missing or off, this reports Stopped without scanning. It goes
                // through the timeout waiter above, so onResult is called once.
                eventFlow.emit(
                    BluetoothEvent.Stopped
                )
            }

        }

    }

    /**
     * Scanning stops first so no scan result can start a new connection. State and listeners are
     * cleared next. The GATT is closed before gatt is nulled so closeGatt still reaches it.
     * Pending coroutines, including the connect waiter and a delayed scan connect, are cancelled
     * last.
     */
    @SuppressLint("MissingPermission")
    override fun disconnect() {
        Timber.tag("BLE_UTILS").d("DISCONNECT")
        try {
            getBluetoothAdapter()?.cancelDiscovery()
            getBluetoothAdapter()?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        bluetoothAttributes = null
        device = null
        eventFlow.resetReplayCache()

        characteristicResponseListener = null
        bluetoothConnectionStateListener = null

        try {
            // Throws when the receiver was never registered, for example when connect found the
            // adapter off or returned early; that case is only logged.
            context.unregisterReceiver(stateReceiver)
        } catch (ex: Exception) {
            Timber.w(ex)
        }

        closeGatt()

        gatt = null

        scope.cancelChildren()
    }

    /**
     * The last ten entries at most, joined with " | ", oldest first.
     */
    override val bleLogString: String
        get() = synchronized(logQueue) {
            logQueue.joinToString(" | ")
        }

    override var bluetoothConnectionStateListener: ((BluetoothStatus) -> Unit)? = null
        set(value) {
            field = value
        }
        get() {
            return field
        }

    override val isAlreadyConnected: Boolean
        @SuppressLint("MissingPermission")
        get() {
        // Requires both the connected flag and a remembered device, then matches that device to
        // the current attributes by advertised name or by the raw macAddress.
        return if (connected.get() && device != null) {
            device?.name == bluetoothAttributes?.advertiseName ||
                device?.address == bluetoothAttributes?.macAddress
        } else {
            false
        }
    }

    override var characteristicResponseListener: ((String) -> Unit)? = null
        set(value) {
            field = value
        }
        get() {
            return field
        }

    /**
     * Looks up the request characteristic on every attempt and makes at most two tries. A try ends
     * on the first write call that returns without throwing; its boolean or status result is not
     * checked. If both tries throw, the errors are only logged and the caller sees no exception.
     * The string is encoded with Kotlin's default UTF-8.
     */
    @SuppressLint("MissingPermission")
    @Throws(BluetoothUtilException.IsNotConnected::class)
    override fun sendCharacteristicValue(value: String, writeType: Int) {
        if (!connected.get()) {
            throw BluetoothUtilException.IsNotConnected
        }

        for (i in 0 until 2) {
            try {
                // A null serviceUUID becomes an exception here, so it counts as a failed try.
                val characteristic: BluetoothGattCharacteristic? = gatt?.getService(
                    bluetoothAttributes?.serviceUUID ?: throw NullPointerException()
                )?.getCharacteristic(bluetoothAttributes?.requestCharacteristicUUID)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    gatt?.writeCharacteristic(
                        requireNotNull(characteristic),
                        value.toByteArray(), writeType
                    )
                } else {
                    characteristic?.value = value.toByteArray()
                    characteristic?.writeType = writeType
                    gatt?.writeCharacteristic(
                        characteristic
                    )
                }

                // Logged as "[>] value" and also kept in the ten-entry log.
                Timber.tag("BLE_UTILS").d("${"[>] $value".also { appendLog(it) }}")
                break
            } catch (ex: Exception) {
                Timber.tag("BLE_UTILS").e(ex, ex.message ?: "")
            }
        }
    }

    /**
     * STATE_OFF tells the listener and closes the link but keeps gatt and device, so STATE_ON can
     * reconnect to the same device through a new GATT connection.
     */
    private val stateReceiver = StateChangeReceiver { state ->
        when (state) {
            BluetoothAdapter.STATE_OFF -> {
                launch() {
                    bluetoothConnectionStateListener?.invoke(
                        BluetoothStatus.BluetoothOff
                    )
                }
                closeGatt()
            }
            BluetoothAdapter.STATE_ON -> {
                device?.let {
                    connectDevice(it)
                }
            }
        }
    }

    /**
     * Matches only by advertised name. The first match stops the scan and connects after a 200 ms
     * pause. Cancellation is rethrown so disconnect can stop the pending connect. Other errors,
     * including reading attributes after disconnect cleared them, are logged.
     */
    private val scanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(
            callbackType: Int,
            result: ScanResult
        ) {
            super.onScanResult(callbackType, result)
            try {
                if (result.device.name == bluetoothAttributes?.advertiseName) {
                    Timber.d("onScanResult = result : $result, attr : ${bluetoothAttributes}")
                    getBluetoothAdapter()?.bluetoothLeScanner?.stopScan(this)

                    launch {
                        try {
                            delay(200)
                            connectDevice(result.device)
                        } catch (ex: CancellationException) {
                            throw ex
                        } catch (ex: Throwable) {
                            Timber.w(ex)
                        }
                    }
                }
            } catch (ex: Exception) {
                Timber.d(ex)
            }
        }
    }

    /**
     * Clears connected first, so sends are refused and isAlreadyConnected is false even if close
     * throws. gatt itself stays set for the caller to replace or null.
     */
    @SuppressLint("MissingPermission")
    private fun closeGatt() {
        connected.set(false)
        try {
            gatt?.close()
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        gatt?.disconnect()
    }

    private fun getBluetoothAdapter(): BluetoothAdapter? {
        return adapterLazy
    }

    companion object {
        /**
         * Phones whose uppercased Build.MANUFACTURER is in this list try a direct connect by MAC
         * address before scanning.
         */
        private val MANUFACTURERS = listOf("SAMSUNG", "GOOGLE")
    }

    /**
     * Marks SCANNING, then either connects directly or starts an LE scan. The direct path is taken
     * when a device is remembered, or on a listed manufacturer when macAddress is set. A
     * remembered device is reused without a MAC lookup. Any failure on that path, such as a null
     * adapter or an address that getRemoteDevice rejects, falls back to the name-based scan.
     */
    @SuppressLint("MissingPermission")
    private fun startScan() {
        Timber.tag("BLE_UTILS").d("SCAN")
        connectionState = ConnectionState.SCANNING
        val macAddress = bluetoothAttributes?.macAddress
        // This local copy shadows the field; connectDevice stores the chosen device back into the
        // field.
        var device = device
        if ((MANUFACTURERS.contains(Build.MANUFACTURER.uppercase()) && macAddress != null) || device != null) {
            try {
                getBluetoothAdapter()?.let { btAdapter ->
                    if (device == null) {
                        val remoteAddress = bluetoothAttributes?.macAddress?.let {
                            formatMacAddress(it)
                        }
                        device = btAdapter.getRemoteDevice(remoteAddress)
                    }
                    connectDevice(device!!)
                } ?: throw NullPointerException()
            } catch (ex: Exception) {
                Timber.tag("BLE_UTILS").e(ex, ex.message ?: "")
                try {
                    getBluetoothAdapter()?.bluetoothLeScanner?.startScan(
                        scanCallback
                    )
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
        } else {
            try {
                getBluetoothAdapter()?.bluetoothLeScanner?.startScan(
                    scanCallback
                )
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Moves to CONNECTING and replaces gatt, so callbacks from any earlier connection fail the
     * identity checks in gattCallback. autoConnect is false, so the stack makes one direct
     * connection attempt over LE.
     */
    @SuppressLint("MissingPermission")
    private fun connectDevice(device: BluetoothDevice) {
        Timber.tag("BLE_UTILS").d("CONNECT")
        connectionState = ConnectionState.CONNECTING
        this.device = device
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)

    }

    /**
     * Prefixes epoch millis and keeps the newest ten entries; after 12 appends the queue holds
     * entries 3 through 12.
     */
    private fun appendLog(log: String) {
        synchronized(logQueue) {
            logQueue.add(
                "[${System.currentTimeMillis()}]$log"
            )
            if (logQueue.size > 10) {
                logQueue.remove()
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        override
        fun onConnectionStateChange(
            gatt: BluetoothGatt?,
            status: Int,
            newState: Int
        ) {
            super.onConnectionStateChange(gatt, status, newState)
            // Ignores callbacks from any GATT other than the current one, such as one replaced by
            // a reconnect or nulled by disconnect.
            if (gatt != this@BluetoothUtils.gatt) {
                return
            }
            Timber.tag("BLE_UTILS")
                .d("onConnectionStateChange $status to $newState")
            // Only newState picks the branch; status is logged but does not change the path.
            when (newState) {
                // Notifies on main, asks for high priority, starts service discovery, and only
                // then sets connected. Notifications are enabled later, in onServicesDiscovered.
                BluetoothProfile.STATE_CONNECTED -> {
                    connectionState =
                        ConnectionState.CONNECTED
                    launch() {
                        bluetoothConnectionStateListener?.invoke(
                            BluetoothStatus.Connect
                        )
                    }
                    gatt?.requestConnectionPriority(
                        BluetoothGatt.CONNECTION_PRIORITY_HIGH
                    )
                    gatt?.discoverServices()
                    connected.set(true)
                }
                // The listener hears Disconnect or BluetoothOff depending on whether the adapter
                // is still on. A still-pending connect waiter now times out as Failed, since the
                // state becomes DISCONNECT.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    launch() {
                        if (getBluetoothAdapter()?.isEnabled == true) {
                            bluetoothConnectionStateListener?.invoke(
                                BluetoothStatus.Disconnect
                            )
                        } else {
                            bluetoothConnectionStateListener?.invoke(
                                BluetoothStatus.BluetoothOff
                            )
                        }
                    }
                    closeGatt()
                    connectionState =
                        ConnectionState.DISCONNECT
                }
            }
        }

        // Enables notifications on the response characteristic, locally and by writing
        // ENABLE_NOTIFICATION_VALUE to the descriptor named by descriptorUUID. It then writes to
        // the same characteristic: an empty value on API 33 and later, its current value before
        // that. The discovery status is not checked. The descriptor write's completion drives
        // onDescriptorWrite, which finishes connect.
        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(
            gatt: BluetoothGatt,
            status: Int
        ) {
            super.onServicesDiscovered(gatt, status)
            if (gatt != this@BluetoothUtils.gatt) {
                return
            }
            Timber.tag("BLE_UTILS").d("onServicesDiscovered $status")
            val characteristic: BluetoothGattCharacteristic? =
                gatt.getService(bluetoothAttributes?.serviceUUID)
                    ?.getCharacteristic(bluetoothAttributes?.responseCharacteristicUUID)
            gatt.setCharacteristicNotification(characteristic, true)
            val descriptor: BluetoothGattDescriptor? =
                characteristic?.getDescriptor(bluetoothAttributes?.descriptorUUID)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeDescriptor(
                    requireNotNull(descriptor),
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                )
                gatt.writeCharacteristic(
                    characteristic, byteArrayOf(),
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                )
            } else {
                descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
                gatt.writeCharacteristic(characteristic)
            }
        }

        override
        // On API 33 and later the three-argument overload below handles notifications, so this one
        // acts only on older versions, where it reads the value from the characteristic.
        fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            if (gatt != this@BluetoothUtils.gatt) {
                return
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Timber.tag("BLE_UTILS").d("${"[<] ${characteristic?.asciiValue()}".also { appendLog(it) }}")
                launch {
                    characteristicResponseListener?.let { listener ->
                        val characteristic1 = characteristic?.asciiValue() ?: return@launch
                        listener(
                            characteristic1
                        )
                    }
                }
            }
        }

        override
        // Decodes the notified bytes once for the log and once for the listener, which runs on the
        // main dispatcher; bytes for "OK\r\n" arrive as "OK".
        fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            super.onCharacteristicChanged(gatt, characteristic, value)
            if (gatt != this@BluetoothUtils.gatt) {
                return
            }
            Timber.tag("BLE_UTILS")
                .d("${"[<] ${value.asciiString()}".also { appendLog(it) }}")
            launch {
                characteristicResponseListener?.invoke(
                    value.asciiString()
                )
            }
        }

        override
        // Any descriptor write on the current GATT, whatever its status, emits Timeout. The
        // connect waiter passes that event to onResult as the attempt's result.
        fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            if (gatt != this@BluetoothUtils.gatt) {
                return
            }
            Timber.tag("BLE_UTILS").d("onDescriptorWrite")
            launch {
                eventFlow.emit(
                    BluetoothEvent.Timeout
                )
                eventFlow.resetReplayCache()
            }
        }
    }

    private fun BluetoothGattCharacteristic.asciiValue(): String? {
        return this.value?.asciiString()
    }

    /**
     * Decodes as US-ASCII and strips every trailing CR and LF, so "A\n\r\n" becomes "A"; inner
     * line breaks remain.
     */
    private fun ByteArray.asciiString(): String {
        return String(this, Charsets.US_ASCII).trimEnd('\r', '\n')
    }

    /**
     * Forwards the adapter state and reads STATE_OFF when the extra is absent, so such a broadcast
     * closes the link like a real power-off.
     */
    private class StateChangeReceiver(val result: ((state: Int) -> Unit)) :
        BroadcastReceiver() {
        override
        fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF
                )
                result(state)
            }
        }
    }

    /**
     * Written by startScan, connectDevice and the GATT callback, and read only in connect's catch
     * to pick Found or Failed; disconnect does not reset it.
     */
    enum class ConnectionState {
        DISCONNECT,
        SCANNING,
        CONNECTING,
        CONNECTED
    }

    /**
     * Expects twelve hex digits without separators: "aabbccddeeff" becomes "AA:BB:CC:DD:EE:FF".
     */
    private fun formatMacAddress(mac: String): String {
        val paired = mac.chunked(2)
        val concatenated = paired.joinToString(":")
        return concatenated.uppercase()
    }

    /**
     * Must be called before connect, and again after every disconnect, which sets the attributes
     * back to null.
     */
    override fun setAttribute(bluetoothAttributes: BluetoothAttributes) {
        this.bluetoothAttributes = bluetoothAttributes
    }
}

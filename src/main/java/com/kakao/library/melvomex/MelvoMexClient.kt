package com.kakao.library.melvomex

import android.content.Context
import app.melvomex.model.RemoteCommand
import bluetooth.BluetoothAttributes
import bluetooth.BluetoothConnection
import com.kakao.t.library.bluetoothutil.BluetoothEvent
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Drives a vehicle plug over a BluetoothConnection: initialize sets the BLE attributes from
 * PlugController, connect suspends until the connection callback fires, and each command method
 * holds mutex while it listens for responses, sends its command text in chunks and resumes the
 * caller with the first matching ReceiveResult.
 */
public class MelvoMexClient internal constructor(
    context: Context,
    authKey: String,
    private val bluetoothUtils: BluetoothConnection
) : CoroutineScope {
    /**
     * Parent of every coroutine launched through this scope; disconnect cancels only its children,
     * so the job stays active and later commands can still be launched.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    private val plugController = PlugController(context, authKey)
    internal val responseParser = PeripheralResponseParser()
    /**
     * Cached shared connection-state flow; null until the first listenBluetoothConnectionState
     * call, and set back to null by disconnect so the next call builds a new one.
     */
    private var connectionStateFlow: SharedFlow<BluetoothStatus>? = null
    /**
     * Held from the start of a command until its response is handled, so only one command waits
     * for a response at a time.
     */
    internal val mutex = Mutex()

    /**
     * 제어할 차량의 차번
     */
    public fun initialize(deviceNumber: String) {
        // PlugController is checked with the auth key given to the constructor; a false result
        // means nothing is passed to bluetoothUtils and the caller gets PlugInvalidAuthKey.
        val result = plugController.initialize(deviceNumber)
        if (result.not()) {
            throw MelvomexException.PlugInvalidAuthKey
        } else {
            // macAddress is left null, so the only device identity passed here is the advertise
            // name that plugController gives after a successful initialize.
            bluetoothUtils.setAttribute(
                BluetoothAttributes(
                    advertiseName = plugController.bleName,
                    macAddress = null,
                    serviceUUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"),
                    requestCharacteristicUUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),
                    responseCharacteristicUUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),
                    descriptorUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                )
            )
        }
    }

    /**
     * @see BluetoothEvent
     */
    public suspend fun connect(): BluetoothEvent = suspendCancellableCoroutine { continuation ->
        bluetoothUtils.connect(timeout = 10 * 1000) { bluetoothConnectionResult ->
            Timber.tag("OTO_PLUG_BLE")
                .d("bluetoothConnectionResult = $bluetoothConnectionResult, isActive = ${continuation.isActive}")
            // The callback can come after the caller was cancelled, and resuming an already
            // resumed continuation throws, so the result is delivered only while the continuation
            // is active.
            if (continuation.isActive) {
                continuation.resume(bluetoothConnectionResult, null)
            }
        }
    }

    public fun disconnect() {
        // Cancels pending command coroutines and the shareIn coroutine first; launchCommand's
        // completion handler then cancels any caller still suspended in a command.
        job.cancelChildren()
        bluetoothUtils.disconnect()
        connectionStateFlow = null
    }

    public val bleName: String?
        get() = plugController.bleName

    public val controlApiVerion: String
        get() = plugController.getVersion()

    public fun listenBluetoothConnectionState(): Flow<BluetoothStatus> {
        // `let` is used only for its block here; `this` inside it is still the client, which is
        // the scope given to shareIn below.
        return connectionStateFlow ?: let {
            callbackFlow {
                // Setting the listener replaces whichever one bluetoothUtils held before;
                // ConnectionStateSender forwards state changes into this channel.
                bluetoothUtils.bluetoothConnectionStateListener = ConnectionStateSender(this)
                awaitClose()
            }.shareIn(this, SharingStarted.WhileSubscribed(), replay = 1)
                .also {
                    connectionStateFlow = it
                }
        }
    }

    /**
     * 자동으로 응답을 기다린다.
     */
    public suspend fun ping(): ReceiveResult.UpdateCarStateReport = suspendCancellableCoroutine { continuation ->
        val onText = RemoteCommand.Ping
        // Runs the body in the client scope; if it fails or is cancelled, the caller's
        // continuation is cancelled with the same cause.
        launchCommand(continuation) {
            mutex.withLock {
                coroutineScope {
                    // The collector is launched before sendCommand, and sendCommand waits 200 ms
                    // before writing, so the listener is in place when the reply arrives.
                    launch {
                        responseFlow().collect { value ->
                            if (value is ReceiveResult.UpdateCarStateReport) {
                                continuation.resume(value)
                                // Cancels this launched coroutine, which ends collection so
                                // coroutineScope can return and the mutex is released.
                                cancel()
                                Timber.tag("OTO_PLUG_BLE").d("$onText result: $value")
                            }
                        }
                        // If collection ends without a match, waits here until cancelled so the
                        // lock is not released early.
                        awaitCancellation()
                    }
                    sendCommand(onText)
                }
            }
        }
    }

    /**
     * 자동으로 응답을 기다린다.
     */
    public suspend fun unlockDoor(): ReceiveResult.ReceiveMessage = suspendCancellableCoroutine { continuation ->
        val AgoTextTar = RemoteCommand.Unlock
        launchCommand(continuation) {
            mutex.withLock {
                coroutineScope {
                    // Same pattern as ping, but the first ReceiveMessage resumes the caller,
                    // through ResultCollector.
                    launch { responseCollector(continuation, AgoTextTar) }
                    sendCommand(AgoTextTar)
                }
            }
        }
    }

    /**
     * 자동으로 응답을 기다린다.
     */
    public suspend fun lockDoor(): ReceiveResult.ReceiveMessage = suspendCancellableCoroutine { continuation ->
        val OnClickTar = RemoteCommand.Lock
        launchCommand(continuation) {
            mutex.withLock {
                coroutineScope {
                    launch { responseCollector(continuation, OnClickTar) }
                    sendCommand(OnClickTar)
                }
            }
        }
    }

    /**
     * 자동으로 응답을 기다린다.
     */
    public suspend fun hazardLight(): ReceiveResult.ReceiveMessage =
        suspendCancellableCoroutine { continuation ->
            val OnClickTar = RemoteCommand.HazardLight
            launchCommand(continuation) {
                mutex.withLock {
                    coroutineScope {
                        launch { responseCollector(continuation, OnClickTar) }
                        sendCommand(OnClickTar)
                    }
                }
            }
        }

    /**
     * 자동으로 응답을 기다린다.
     */
    public suspend fun horn(): ReceiveResult.ReceiveMessage = suspendCancellableCoroutine { continuation ->
        val OnClickTar = RemoteCommand.Horn
        launchCommand(continuation) {
            mutex.withLock {
                coroutineScope {
                    launch { responseCollector(continuation, OnClickTar) }
                    sendCommand(OnClickTar)
                }
            }
        }
    }

    internal fun responseFlow(): Flow<ReceiveResult?> = callbackFlow {
        // Each call installs a new handler bound to this channel, replacing the one from any
        // earlier call; awaitClose keeps the flow open until its collector is cancelled.
        bluetoothUtils.characteristicResponseListener =
            PeripheralResponseHandler(this, this@MelvoMexClient)
        awaitClose()
    }

    internal suspend fun sendCommand(type: RemoteCommand) {
        Timber.tag("OTO_PLUG_BLE").d("sendCommand() type = $type")
        // A null command, a blank one or one of three characters or fewer leads to no write at
        // all.
        val command = plugController.getCmd(type)
        Timber.tag("OTO_PLUG_BLE").d("command = $command")
        delay(200)
        command?.let {
            if (it.isBlank() || it.length <= 3) return@let
            // 명령을 8글자씩 나누어 전송한다.
            val size = 8
            var index = 0
            // Writes 8 characters at a time with 50 ms between writes; a 20-character command goes
            // out as pieces of 8, 8 and 4 characters, starting at index 0, 8 and 16.
            while (index < it.length) {
                val end = index + size
                val temp = if (end < it.length) it.substring(index, end) else it.substring(index)
                bluetoothUtils.sendCharacteristicValue(temp, 1)
                delay(50)
                index += size
            }
        }
    }

    private fun launchCommand(continuation: CancellableContinuation<*>, block: suspend CoroutineScope.() -> Unit) {
        // A non-null cause means the body threw or was cancelled, for example by disconnect; on
        // normal completion the collector has already resumed the continuation.
        launch(block = block).invokeOnCompletion { cause ->
            if (cause != null) continuation.cancel(cause)
        }
    }

    /**
     * The receiver is the coroutine launched for collection, and ResultCollector cancels that
     * scope once the result arrives.
     */
    private suspend fun CoroutineScope.responseCollector(continuation: CancellableContinuation<ReceiveResult.ReceiveMessage>, command: RemoteCommand) {
        responseFlow()
            .collect(ResultCollector(continuation, this, command))
        // Reached only if the response flow ends without a ReceiveMessage; it waits here until
        // cancelled.
        awaitCancellation()
    }

    /**
     * 결과를 받으면 수집 코루틴을 취소해 이후 응답을 무시한다.
     */
    private class ResultCollector(
        private val continuation: CancellableContinuation<ReceiveResult.ReceiveMessage>,
        private val scope: CoroutineScope,
        private val command: RemoteCommand
    ) : FlowCollector<ReceiveResult?> {
        override suspend fun emit(value: ReceiveResult?) {
            // Any other value, including null, is ignored and collection goes on.
            if (value is ReceiveResult.ReceiveMessage) {
                continuation.resume(value)
                scope.cancel()
                // cancel does not suspend, so this log line still runs before collection stops.
                Timber.tag("OTO_PLUG_BLE").d("$command result: $value")
            }
        }
    }

    public companion object
}

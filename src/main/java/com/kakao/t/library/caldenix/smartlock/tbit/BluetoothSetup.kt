/*
 * Prepares Bluetooth for a hub lock, starts its connection and reports the outcome through two
 * callbacks. It registers the lock's adapter state receiver, initializes the BLE client, then asks
 * the lock to connect. A None connect result starts observing and notifies the connection before
 * it reaches onResult, and any other result is wrapped with its origin. Thrown errors go to
 * onError, but coroutine cancellation is rethrown.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import device.protocol.ProtocolSettings
import timber.log.Timber
import java.util.concurrent.CancellationException
import ble.BleClient
import trip.state.ResultState

internal class BluetoothSetup(
    private val lock: TbitHubLock,
    private val onResult: (ResultState) -> Unit,
    private val tag: String,
    private val message: String,
    private val onError: (ResultState) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val it = lock.bluetoothAdapter()

            // Only an adapter that exists but is disabled reports Failure. When no adapter is
            // returned, setup still goes ahead.
            if (it == null || it.isEnabled) {
                lock.context.registerReceiver(
                    lock.stateReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )
                BleClient.initialize(lock.context, ProtocolSettings())
                Timber.tag("TBIT_HUBLOCK").d("$tag $message")
                lock.connect { connectResult ->
                    Timber.tag("TBIT_HUBLOCK").d("connectResult : $connectResult")
                    if (connectResult == ResultState.None) {
                        lock.startObserving()
                        lock.notifyConnected()
                        onResult(connectResult)
                    } else {
                        onResult(ResultState.ResultWithOrigin(connectResult))
                    }
                }
            } else {
                onResult(ResultState.Failure)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            onError(ResultState.ResultWithOrigin())
        }
    }
}

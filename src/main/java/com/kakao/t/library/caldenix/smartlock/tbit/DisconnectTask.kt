/*
 * Tears down the hub lock's Bluetooth session in this order: the receiver, the BLE client, the
 * child coroutines, then the connection fields. Failures are logged as warnings instead of being
 * thrown.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancelChildren
import ble.BleClient

internal class DisconnectTask(private val lock: TbitHubLock, private val logTree: Timber.Tree) {
    suspend operator fun invoke() {
        try {
            Timber.tag("TBIT_HUBLOCK").d("disconnect")
            // Kept in its own try, so a receiver that was never registered, which makes Android
            // throw, does not stop the rest of the teardown.
            try {
                lock.context.unregisterReceiver(lock.stateReceiver)
            } catch (e: Exception) {
                Timber.tag("TBIT_HUBLOCK").d(e)
            }
            if (BleClient.hasInitialized()) {
                BleClient.disConnect()
                BleClient.destroy()
            }
            // cancelChildren leaves the job itself active, so the lock can still launch new work
            // afterwards.
            lock.job.cancelChildren()
            lock.updateConnection(null)
            lock.connectionInfo = null
            lock.connectionState = null
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            logTree.w(t)
        }
    }
}

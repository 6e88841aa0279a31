/*
 * Reads the lock state once and maps it to a BleState: locked gives Connecting and unlocked gives
 * Disconnected through onLocked, while failures go to onFailed.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import java.util.concurrent.CancellationException
import trip.state.BleState

@Suppress("TooGenericExceptionCaught")
internal suspend fun TbitHubLock.checkLockState(onLocked: (BleState) -> Unit, onFailed: (BleState) -> Unit) {
    try {
        val locked = getLockState()
        if (locked) {
            onLocked(BleState.Connecting)
        } else {
            onLocked(BleState.Disconnected)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it ends the coroutine instead of being reported as a
        // failure.
        throw e
    } catch (cause: Throwable) {
        // BleNotConnected maps to Scanning, and any other error maps to Connected.
        if (cause is TbitHubLock.HubLockException.BleNotConnected) {
            onFailed(BleState.Scanning)
        } else {
            onFailed(BleState.Connected)
        }
    }
}

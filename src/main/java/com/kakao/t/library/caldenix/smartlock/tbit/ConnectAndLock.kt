/*
 * Chooses how to lock a hub. It locks over the current BLE connection, with CloseResultHandler
 * judging the result, or it calls connectAndLock when no connection exists or force is set. Errors
 * thrown by either path reach onFailure as an ErrorWithCode, and coroutine cancellation is
 * rethrown.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import java.util.concurrent.CancellationException
import ble.BleClient
import trip.state.CompletionState
import trip.state.TripPhase

internal class ConnectAndLock(
    private val lock: TbitHubLock,
    private val force: Boolean,
    private val timeout: Long,
    private val deviceId: String,
    private val phase: TripPhase,
    private val onResult: (CompletionState) -> Unit,
    private val onFailure: (CompletionState) -> Unit
) {
    suspend operator fun invoke() {
        try {
            // Lock over the existing connection unless a fresh connection is forced
            if (BleClient.isConnected() && !force) {
                lock.lockConnected(
                    CloseResultHandler(
                        lock = lock,
                        onResult = onResult,
                        timeout = timeout,
                        deviceId = deviceId,
                        phase = phase
                    )
                )
            } else {
                // onResult is passed as is here, without a CloseResultHandler around it.
                lock.connectAndLock(timeout, deviceId, phase, onResult)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            onFailure(CompletionState.ErrorWithCode())
        }
    }
}

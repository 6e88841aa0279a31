/*
 * Handles the result of a lock attempt made over an existing connection. Forced and ErrorWithCode
 * results start connectAndLock in the lock's coroutine scope and return without calling onResult,
 * which is left to that retry. Every other result goes straight to onResult. If the retry throws,
 * onResult gets a bare ErrorWithCode, while cancellation is rethrown.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import trip.state.CompletionState
import trip.state.TripPhase

internal class CloseResultHandler(
    private val lock: TbitHubLock,
    private val onResult: (CompletionState) -> Unit,
    private val timeout: Long,
    private val deviceId: String,
    private val phase: TripPhase
) : (CompletionState) -> Unit {
    override operator fun invoke(closeResult: CompletionState) {
        Timber.tag("TBIT_HUBLOCK").d("closeResult : $closeResult")
        // These results are retried through a fresh connect-and-lock
        if (closeResult == CompletionState.Forced) {
            lock.launch {
                try {
                    lock.connectAndLock(timeout, deviceId, phase, onResult)
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    onResult(CompletionState.ErrorWithCode())
                }
            }
            return
        }
        // Any error code matches here, so ErrorWithCode(5) and ErrorWithCode() are both retried.
        if (closeResult is CompletionState.ErrorWithCode) {
            lock.launch {
                try {
                    lock.connectAndLock(timeout, deviceId, phase, onResult)
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    onResult(CompletionState.ErrorWithCode())
                }
            }
            return
        }
        onResult(closeResult)
    }
}

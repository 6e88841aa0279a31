/*
 * Wraps a BLE lock command as a callable and turns the SDK's integer result into a CompletionState
 * for onResult.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import timber.log.Timber
import ble.BleClient
import trip.state.CompletionState

class LockCallback(private val onResult: (CompletionState) -> Unit) : () -> Unit {

    override operator fun invoke() {
        BleClient.lock { i -> onLockResult(onResult, i) }
    }

    companion object {
        // Maps the SDK's lock result code to a completion state
        private fun onLockResult(onResult: (CompletionState) -> Unit, i: Int) {
            Timber.tag("TBIT_HUBLOCK").d("lock $i")
            // The codes 0, -2 and -3002 map to Cancelled, Forced and Unknown. Any other code keeps
            // its value, so -7 becomes ErrorWithCode(-7).
            onResult(
                when (i) {
                    0 -> {
                        CompletionState.Cancelled
                    }
                    -2 -> {
                        CompletionState.Forced
                    }
                    -3002 -> {
                        CompletionState.Unknown
                    }
                    else -> {
                        CompletionState.ErrorWithCode(i)
                    }
                }
            )
        }
    }
}

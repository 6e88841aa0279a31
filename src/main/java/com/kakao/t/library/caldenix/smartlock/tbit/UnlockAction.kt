/*
 * Sends an unlock command and turns the returned error code into a BleSettings result for
 * onResult.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import timber.log.Timber
import ble.BleClient
import trip.state.BleSettings

/**
 * 잠금 해제
 */
internal class UnlockAction(
    private val onResult: (result: BleSettings) -> Unit
) : () -> Unit {
    override fun invoke() {
        BleClient.unlock { errorCode: Int ->
            dispatchUnlockResult(onResult, errorCode)
        }
    }

    private fun dispatchUnlockResult(onResult: (result: BleSettings) -> Unit, errorCode: Int) {
        Timber.tag("TBIT_HUBLOCK").d("unlock $errorCode")
        // A code of 0 gives BleMode(true) and -2 gives Disabled. Any other code is carried inside
        // BleOptions, so 5 gives BleOptions(5).
        when (errorCode) {
            0 -> onResult(BleSettings.BleMode(true))
            -2 -> onResult(BleSettings.Disabled)
            else -> onResult(BleSettings.BleOptions(errorCode))
        }
    }
}

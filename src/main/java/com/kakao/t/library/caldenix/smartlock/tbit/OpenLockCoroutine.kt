/*
 * Unlocks the hub lock over the existing link when BleClient reports one, and otherwise connects
 * first through connectAndUnlock. On a live link, the result from requestUnlock goes straight to
 * onResult. If that result is Disabled or BleOptions, a new coroutine retries through
 * connectAndUnlock.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import ble.client.BleClient
import trip.state.BleSettings
import trip.state.TripPhase

@Suppress("TooGenericExceptionCaught", "CyclomaticComplexMethod", "LongParameterList")
internal suspend fun TbitHubLock.openLock(
    timeout: Long,
    machineId: String,
    phase: TripPhase,
    onResult: (BleSettings) -> Unit,
    onError: (BleSettings) -> Unit
) {
    try {
        if (BleClient.isConnected()) {
            requestUnlock { openResult ->
                Timber.tag("TBIT_HUBLOCK").d("openResult : $openResult")
                when (openResult) {
                    BleSettings.Disabled, is BleSettings.BleOptions -> {
                        // 실패 결과면 connectAndUnlock으로 다시 시도
                        launch {
                            try {
                                connectAndUnlock(timeout, machineId, phase, onResult)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                onResult(BleSettings.BleOptions(null, false))
                            }
                        }
                    }

                    else -> {
                        onResult(openResult)
                    }
                }
            }
        } else {
            connectAndUnlock(timeout, machineId, phase, onResult)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // This receives failures thrown directly in this call, such as from requestUnlock or from
        // the direct connectAndUnlock call.
        onError(BleSettings.BleOptions())
    }
}

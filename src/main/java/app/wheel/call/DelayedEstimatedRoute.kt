/*
 * Waits delayMillis, then fetches the estimated route unless cancelled first.
 */
package app.wheel.call

import kotlinx.coroutines.delay

internal suspend fun DispatchingViewModel.delayedEstimatedRoute(delayMillis: Long) {
    delay(delayMillis)
    getEstimatedRoute()
}

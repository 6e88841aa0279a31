/*
 * Streams azimuth readings from the fragment's provider into the map view model, and logs any
 * failure as a warning.
 */
package com.kakao.rentcar.sharing.presentation.main

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class AzimuthCollector(
    private val fragment: SharingMainFragment,
    private val logTree: Timber.Forest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.azimuthProvider
                .listen()
                .collect(AzimuthFlowCollector(fragment))
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine stops collection instead of being logged
            // as a failure.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}

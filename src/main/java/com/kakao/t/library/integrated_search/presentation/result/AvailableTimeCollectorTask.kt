/*
 * Runs the polling flow into the unavailable-time collector; the collect call ends only through
 * cancellation, because the polling loop never finishes.
 */
package com.kakao.t.library.integrated_search.presentation.result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

class AvailableTimeCollectorTask(
    private val fragment: BelveRoResultFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        flow(AvailableTimePollingFlow(fragment)).collect(UnavailableTimeCollector(fragment))
    }
}

/*
 * Suspending block that feeds the standard-time polling flow into AvailabilityCollector; because
 * that flow loops forever, collect returns only when the calling coroutine is cancelled.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment

class ObserveTimeAvailabilityLambda(
    private val fragment: BelveRoResultFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StandardTimePollingFlow(fragment)
            .asFlow()
            .collect(AvailabilityCollector(fragment))
    }
}

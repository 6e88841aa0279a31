/*
 * Reads the fragment's standard time again on every pass, so a time changed between passes is the
 * one checked next.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.home.items.DepartureTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Every 10 seconds, emits when the chosen future time is no longer available.
internal class AvailableTimePollingFlow(
    private val fragment: BelveRoResultFragment
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(receiver: FlowCollector<Unit>) {
        // No check runs until the first 10 seconds have passed.
        delay(10000L)

        while (true) {
            val departureTime = fragment.standardTime
            if (departureTime is DepartureTime.FutureTime) {
                if (departureTime.isAvailable().not()) {
                    // emit suspends until the collector finishes, so the next 10-second wait
                    // starts only after the collector has reacted.
                    receiver.emit(Unit)
                }
            }
            delay(10000L)
        }
    }

}

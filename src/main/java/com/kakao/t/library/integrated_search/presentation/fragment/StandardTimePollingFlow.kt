/*
 * Produces a cold Flow that polls the fragment's standard time and sends a signal when a chosen
 * future departure has lapsed.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.home.items.DepartureTime
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StandardTimePollingFlow(
    private val fragment: BelveRoResultFragment,
) {
    // Checks the standard time every 10 seconds and emits once it is no longer available.
    fun asFlow(): Flow<Unit> = flow {
        delay(10_000)
        while (true) {
            val curr = fragment.standardTime
            if (curr is DepartureTime.FutureTime) {
                // Other DepartureTime kinds are never checked, and the first check comes only
                // after the initial wait. A future time that stays unavailable emits again on
                // every tick.
                if (!curr.isAvailable()) {
                    emit(Unit)
                }
            }
            delay(10_000)
        }
    }
}

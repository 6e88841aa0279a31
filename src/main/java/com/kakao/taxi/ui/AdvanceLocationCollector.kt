/*
 * Receives advance-location events from a flow and, on the main thread, passes each event's
 * location to the waiting activity's onAdvanceLocation.
 */
package com.kakao.taxi.ui

import push.AdvanceLocationEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class AdvanceLocationCollector(private val activity: WaitingActivity) : FlowCollector<AdvanceLocationEvent> {

    override suspend fun emit(value: AdvanceLocationEvent) {
        withContext(Dispatchers.Main) {
            activity.onAdvanceLocation(value.advanceLocation)
        }
    }
}

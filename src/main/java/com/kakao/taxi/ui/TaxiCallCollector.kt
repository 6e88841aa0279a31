/*
 * Collects call events on the main thread. When the event's call matches the activity's current
 * call, it stores that call, recomputes the taxi status and redraws the taxi marker.
 */
package com.kakao.taxi.ui

import push.CallEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TaxiCallCollector(private val activity: WaitingActivity) : FlowCollector<CallEvent> {

    override suspend fun emit(value: CallEvent) {
        withContext(Dispatchers.Main) {
            val id = value.call.id
            val currentCall = activity.currentCall
            // Only updates for the call currently shown are applied
            if (id == (currentCall?.id)) {
                activity.updateCurrentCall(value.call)
                // The status is computed from the event's call object, not read back from
                // activity.currentCall.
                activity.taxiStatus = activity.computeTaxiStatus(value.call)
                activity.vm.taxiMarker?.remove()
                activity.updateTaxiMarker()
            }
        }
    }
}

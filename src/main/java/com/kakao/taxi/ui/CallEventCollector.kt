package com.kakao.taxi.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import push.CallEvent
// Reloads the shown call on the main thread when an event for that call arrives.
class CallEventCollector(
    private val activity: ReservationConfirmActivity,
) : FlowCollector<CallEvent> {
    override suspend fun emit(value: CallEvent) {
        // The current call is read and the reload started on the main thread.
        withContext(Dispatchers.Main) {
            val callEvent = value
            val it = activity.currentCall
            // Events for another call, or with no call shown, are ignored.
            if (it != null && it.id == callEvent.call.id) {
                activity.viewModel.getCall(it)
            }
        }
    }
}

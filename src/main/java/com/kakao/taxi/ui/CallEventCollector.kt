package com.kakao.taxi.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import push.CallEvent
// Reloads the shown call on the main thread when an event for that call arrives.
class CallEventCollector private constructor(
    private val activity: ReservationConfirmActivity?,
    private val waitingActivity: WaitingActivity?,
) : FlowCollector<CallEvent> {

    constructor(activity: ReservationConfirmActivity) : this(activity, null)

    /** WaitingActivity's form: each event is handled by CallEventHandler. */
    constructor(activity: WaitingActivity) : this(null, activity)

    override suspend fun emit(value: CallEvent) {
        // The current call is read and the reload started on the main thread.
        withContext(Dispatchers.Main) {
            if (waitingActivity != null) {
                // Handling touches the activity, so it runs on the main dispatcher.
                CallEventHandler(value, waitingActivity).handle()
                return@withContext
            }
            val it = activity?.currentCall
            // Events for another call, or with no call shown, are ignored.
            if (it != null && it.id == value.call.id) {
                activity.viewModel.getCall(it)
            }
        }
    }
}

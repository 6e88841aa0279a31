/*
 * Listens for reservation events from the event bus as a flow. For each event it switches to the
 * main dispatcher and asks the view model to reload the activity's current call. invoke stays
 * suspended until the flow completes or the coroutine is cancelled.
 */
package com.kakao.taxi.ui

import app.taxi.tiara.EventBus
import kotlinx.coroutines.CoroutineScope
import push.ReservationEvent
import kotlinx.coroutines.rx2.asFlow

class CallEventListenerAction(
    private val activity: ReservationConfirmActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val eventFlow = EventBus.listen(ReservationEvent::class.java).asFlow()
        eventFlow.collect { event ->
            // Reload the call on the main thread when the event concerns the current call
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                // The call is read again for every event, so a null call (nothing loaded) or a
                // different id means the event is ignored.
                val currentCall = activity.currentCall
                if (currentCall != null && currentCall.id == event.callId) {
                    activity.viewModel.getCall(currentCall)
                }
            }
        }
    }
}

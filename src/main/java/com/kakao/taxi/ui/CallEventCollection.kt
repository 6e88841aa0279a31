/*
 * Listens for fare events on the event bus and, on the main thread, reloads the current call
 * whenever an event carries its id.
 */
package com.kakao.taxi.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import push.FareEvent
import kotlinx.coroutines.rx2.asFlow
import app.taxi.tiara.EventBus

suspend fun RidingActivity.collectCallEvents() {
    EventBus.listen(FareEvent::class.java).asFlow().collect { callEvent ->
        withContext(Dispatchers.Main) {
            // Events whose call id differs from the current call's id are ignored.
            if (currentCall?.id == callEvent.callId) {
                viewModel.getCallFromId(callEvent.callId)
            }
        }
    }
}

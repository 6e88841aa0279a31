package com.kakao.taxi.ui

import push.CallEvent
import eventbus.EventBus
import flows.LiveDataFlows

class ObserveCallEvents(
    private val activity: WaitingActivity
) {
    /**
     * Suspends while collecting, and each CallEvent from the bus is handed to the activity.
     */
    suspend fun observe() {
        LiveDataFlows
            .asFlow(EventBus.listen(CallEvent::class.java))
            .collect(CallEventCollector(activity))
    }
}

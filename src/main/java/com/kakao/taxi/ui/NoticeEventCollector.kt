package com.kakao.taxi.ui

import event.MessageEvent
import flows.asFlow
import bus.EventBus

/**
 * Passes each MessageEvent from the bus to NoticeEventFlowCollector and returns only when the flow
 * ends.
 */
class NoticeEventCollector(private val activity: RidingActivity) {
    suspend fun listen() {
        EventBus.listen(MessageEvent::class.java).asFlow()
            .collect(NoticeEventFlowCollector(activity))
    }
}

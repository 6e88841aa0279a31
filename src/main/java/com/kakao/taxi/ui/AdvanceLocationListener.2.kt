package com.kakao.taxi.ui

import bus.EventBus
import push.AdvanceLocationEvent
import tg0.asFlow

/** Forwards advance location events from the event bus to the activity. */
class AdvanceLocationListener(private val activity: WaitingActivity) {

    /**
     * Suspends for as long as the stream is collected, so launch it in its own coroutine.
     */
    suspend fun handle() {
        val eventStream = EventBus.listen(AdvanceLocationEvent::class.java).asFlow()

        eventStream.collect(AdvanceLocationCollector(activity))
    }
}

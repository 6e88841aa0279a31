package com.kakao.taxi.ui

import app.taxi.tiara.EventBus
import push.AdvanceLocationEvent
import kotlinx.coroutines.rx2.asFlow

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

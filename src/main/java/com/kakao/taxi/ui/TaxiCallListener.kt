package com.kakao.taxi.ui

import app.taxi.tiara.EventBus
import push.CallEvent
import kotlinx.coroutines.rx2.asFlow

/** Forwards taxi call updates from the event bus to the activity. */
class TaxiCallListener(private val activity: WaitingActivity) {

    /**
     * Suspends while call status events are collected, so give it its own coroutine.
     */
    suspend fun handle() {
        val eventStream = EventBus.listen(CallEvent::class.java).asFlow()

        eventStream.collect(TaxiCallCollector(activity))
    }
}

package com.kakao.taxi.ui

import bus.EventBus
import com.kakao.t.k.res.CallCreateStatus
import tg0.asFlow

/** Forwards taxi call updates from the event bus to the activity. */
class TaxiCallListener(private val activity: WaitingActivity) {

    /**
     * Suspends while call status events are collected, so give it its own coroutine.
     */
    suspend fun handle() {
        val eventStream = EventBus.listen(CallCreateStatus::class.java).asFlow()

        eventStream.collect(TaxiCallCollector(activity))
    }
}

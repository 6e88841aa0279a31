package com.kakao.taxi.ui

import push.AdvanceLocationEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.asFlow
import app.taxi.tiara.EventBus

/**
 * Feeds location events from the bus to the activity's collector until the flow ends
 * (AdvanceLocationFlowCollector for RidingActivity, AdvanceLocationCollector for WaitingActivity).
 */
class AdvanceLocationListener private constructor(private val collector: FlowCollector<AdvanceLocationEvent>) {

    constructor(activity: RidingActivity) : this(AdvanceLocationFlowCollector(activity))

    /** Forwards advance location events from the event bus to the waiting screen. */
    constructor(activity: WaitingActivity) : this(AdvanceLocationCollector(activity))

    suspend fun listen() {
        EventBus.listen(AdvanceLocationEvent::class.java).asFlow()
            .collect(collector)
    }

    /**
     * Suspends for as long as the stream is collected, so launch it in its own coroutine.
     */
    suspend fun handle() {
        val eventStream = EventBus.listen(AdvanceLocationEvent::class.java).asFlow()

        eventStream.collect(collector)
    }
}

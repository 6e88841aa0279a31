package com.kakao.taxi.ui

import push.AdvanceLocationEvent
import kotlinx.coroutines.rx2.asFlow
import app.taxi.tiara.EventBus

/**
 * Feeds location events from the bus to AdvanceLocationFlowCollector until the flow ends.
 */
class AdvanceLocationListener(private val activity: RidingActivity) {
    suspend fun listen() {
        EventBus.listen(AdvanceLocationEvent::class.java).asFlow()
            .collect(AdvanceLocationFlowCollector(activity))
    }
}

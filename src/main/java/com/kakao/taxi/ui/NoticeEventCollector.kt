/*
 * Subscribes to destination message events and suspends, forwarding each one until the flow ends
 * or is cancelled.
 */
package com.kakao.taxi.ui

import push.DestinationMessageEvent
import kotlinx.coroutines.rx2.asFlow
import app.taxi.tiara.EventBus

class NoticeEventCollector(private val activity: RidingActivity) {
    suspend fun listen() {
        EventBus.listen(DestinationMessageEvent::class.java).asFlow()
            .collect(NoticeEventFlowCollector(activity))
    }
}

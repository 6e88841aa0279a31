/*
 * Suspends while collecting bus CallEvents as a flow, passing each to a CallEventCollector bound
 * to the activity.
 */
package com.kakao.taxi.ui

import push.CallEvent
import app.taxi.tiara.EventBus
import kotlinx.coroutines.rx2.asFlow

class ObserveCallEvents(
    private val activity: WaitingActivity
) {
    suspend fun observe() {
        EventBus.listen(CallEvent::class.java)
            .asFlow()
            .collect(CallEventCollector(activity))
    }
}

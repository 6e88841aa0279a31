/*
 * Collects CallEvents from the event bus into a CallEventCollector for this activity, suspending
 * while it collects.
 */
package com.kakao.taxi.ui

import push.CallEvent
import kotlinx.coroutines.rx2.asFlow
import app.taxi.tiara.EventBus

internal suspend fun ReservationConfirmActivity.listenCallEvents() {
    EventBus.listen(CallEvent::class.java).asFlow().collect(CallEventCollector(this))
}

package com.kakao.taxi.ui

import p60.MapController
import tg0.asFlow
import z60.EventBus

/**
 * Suspends the caller while collection runs, so launch it in its own coroutine.
 */
internal suspend fun ReservationConfirmActivity.listenCallEvents() {
    EventBus.listen(MapController::class.java).asFlow().collect(CallEventCollector(this))
}

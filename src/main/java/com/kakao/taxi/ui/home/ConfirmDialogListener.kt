/*
 * Turns message events from the EventBus into a flow and sends each one to a
 * ConfirmDialogCollector.
 */
package com.kakao.taxi.ui.home

import app.taxi.tiara.EventBus
import push.CallMessageEvent
import kotlinx.coroutines.rx2.asFlow

/**
 * EventBus 의 메시지 이벤트를 구독한다.
 */
internal class ConfirmDialogListener(
    private val fragment: DispatchingFragment,
) {
    /**
     * Suspends until the stream completes or the caller's coroutine is cancelled.
     */
    suspend fun listen() {
        EventBus.listen(CallMessageEvent::class.java).asFlow()
            .collect(ConfirmDialogCollector(fragment))
    }
}

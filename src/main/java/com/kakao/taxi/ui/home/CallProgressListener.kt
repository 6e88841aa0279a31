/*
 * Turns call-progress events from the EventBus into a flow and sends each one to a
 * CallProgressCollector.
 */
package com.kakao.taxi.ui.home

import app.taxi.tiara.EventBus
import push.CallProgressEvent
import kotlinx.coroutines.rx2.asFlow

/**
 * EventBus 의 배차 진행 이벤트를 구독한다.
 */
internal class CallProgressListener(
    private val fragment: DispatchingFragment,
) {
    /**
     * Suspends while the stream is active and returns only when it completes or the calling
     * coroutine is cancelled.
     */
    suspend fun listen() {
        EventBus.listen(CallProgressEvent::class.java).asFlow()
            .collect(CallProgressCollector(fragment))
    }
}

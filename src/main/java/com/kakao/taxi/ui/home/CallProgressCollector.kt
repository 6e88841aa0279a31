/*
 * Takes each value from a flow and hands it to a new CallProgressAnnouncer on the main dispatcher.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 받은 배차 진행 이벤트를 메인 스레드에서 처리한다.
 */
internal class CallProgressCollector<T : Any>(
    private val fragment: DispatchingFragment,
) : FlowCollector<T> {
    /**
     * emit suspends until announce finishes, so values are handled one at a time, in the order
     * they arrive.
     */
    override suspend fun emit(value: T) {
        withContext(Dispatchers.Main) {
            CallProgressAnnouncer(value, fragment).announce()
        }
    }
}

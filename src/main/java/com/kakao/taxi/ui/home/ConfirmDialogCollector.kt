/*
 * Takes each value from a flow and shows it in a dialog through a new ConfirmDialogShower on the
 * main dispatcher.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 받은 메시지 이벤트를 메인 스레드에서 다이얼로그로 보여준다.
 */
internal class ConfirmDialogCollector<T : Any>(
    private val fragment: DispatchingFragment,
) : FlowCollector<T> {
    /**
     * The switch to Main is needed because the dialog touches views, and each emit waits until
     * show returns.
     */
    override suspend fun emit(value: T) {
        withContext(Dispatchers.Main) {
            ConfirmDialogShower(value, fragment).show()
        }
    }
}

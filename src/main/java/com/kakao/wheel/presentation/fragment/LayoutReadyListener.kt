/*
 * One-shot layout listener that resumes a suspended coroutine on the view's next layout change;
 * RemoveLayoutListenerAction pairs with it to detach it if the wait is cancelled.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 다음 레이아웃 변경 시 대기 중인 코루틴을 재개합니다.
 */
internal class LayoutReadyListener(
    private val continuation: CancellableContinuation<Unit>,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Detaching first makes the listener fire once, even when resumption is skipped.
        view.removeOnLayoutChangeListener(this)
        // A cancelled wait is not resumed.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

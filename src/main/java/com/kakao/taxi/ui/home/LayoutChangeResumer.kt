/*
 * Bridges a View layout-change callback to a suspended coroutine. LayoutChangeCancelHandler
 * removes the same listener if the wait is cancelled first.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting coroutine once after the next layout pass.
class LayoutChangeResumer(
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
        // The listener detaches itself before resuming, so later layout passes cannot resume the
        // continuation a second time, which would throw.
        view.removeOnLayoutChangeListener(this)
        continuation.takeIf { !it.isCancelled }?.resume(Unit)
    }
}

/*
 * Layout listener that resumes a suspended coroutine on the next layout pass of the view it is
 * attached to, then detaches itself.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting coroutine once the view has been laid out again.
class OnLayoutChangeResumer(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detached first so later layout passes cannot resume the same continuation again. A
        // cancelled continuation is simply skipped.
        view.removeOnLayoutChangeListener(this)
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

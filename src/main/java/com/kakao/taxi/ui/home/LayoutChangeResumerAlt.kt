package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes the waiting coroutine once on the next layout pass, unless it was cancelled. */
class `LayoutChangeResumerAlt`(
    private val continuation: CancellableContinuation<Unit>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the listener runs at most once, because resuming a continuation twice
        // throws.
        v.removeOnLayoutChangeListener(this)
        // A cancelled continuation must not be resumed.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

/*
 * Listener that resumes a waiting coroutine once the view next lays out, letting a suspend call
 * wait for layout.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LayoutChangeAwaiterAlt(
    private val continuation: CancellableContinuation<Unit>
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
        oldBottom: Int
    ) {
        // Self-removal comes first, so a later layout pass cannot resume the same continuation
        // again.
        view.removeOnLayoutChangeListener(this)
        // On cancellation it only detaches and skips the resume.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

/*
 * Lets a suspended coroutine continue after the view's next layout pass. It detaches on that first
 * callback, so later layout changes can never trigger a second resume.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LayoutChangeResumer2(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener {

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
        view.removeOnLayoutChangeListener(this)
        // Once cancelled, the continuation is already complete, so resuming is skipped.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

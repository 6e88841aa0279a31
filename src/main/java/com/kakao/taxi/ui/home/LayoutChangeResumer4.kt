/*
 * Acts as a one-shot layout listener that wakes a suspended coroutine. It unregisters itself on
 * the first layout change, so the continuation is resumed at most once.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LayoutChangeResumer4(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener {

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
        // Cancellation has already completed the continuation, so resuming is skipped.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

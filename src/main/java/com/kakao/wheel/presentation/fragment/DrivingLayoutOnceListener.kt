/*
 * Resumes a suspended coroutine on the next layout change of its view, detaching itself first so
 * that it fires only once.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class DrivingLayoutOnceListener(
    private val continuation: CancellableContinuation<Unit>,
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
        oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        // Skips resuming when the waiting coroutine was already cancelled. The listener is
        // detached in either case.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

/*
 * Suspends a coroutine until the next layout change. The listener resumes the continuation once,
 * and LayoutChangeRemoveListenerOnCancel detaches it on cancellation.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LayoutChangeResumeListener(
    private val continuation: CancellableContinuation<Unit>
): View.OnLayoutChangeListener {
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

        // A continuation that has already been cancelled is left untouched, so only a live waiter
        // is resumed.
        if (continuation.isCancelled) {
            return
        }

        continuation.resume(Unit)
    }
}

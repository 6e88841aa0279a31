package com.kakao.taxi.ui.pet.ui

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * One-shot OnLayoutChangeListener: removes itself on the first layout change
 * and resumes the continuation unless it was cancelled.
 */
class ViewLayoutResumeListener(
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
        // Detach before the cancel check, so the listener leaves the view even when the
        // continuation was already cancelled.
        v.removeOnLayoutChangeListener(this)
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

/*
 * One-shot layout listener that resumes a waiting coroutine on the view's next layout change,
 * unless that coroutine was cancelled.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnLayoutChangeListener(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener
{
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
    {
        // Removing itself before resuming keeps later layout passes from firing it again.
        v.removeOnLayoutChangeListener(this)
        if (continuation.isCancelled)
            return
        continuation.resume(Unit)
    }
}

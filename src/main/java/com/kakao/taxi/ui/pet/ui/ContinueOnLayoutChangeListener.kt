/*
 * One-shot layout listener that resumes a waiting coroutine on the view's next layout change, then
 * detaches itself from that view.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContinueOnLayoutChangeListener(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener
{
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
    {
        // It detaches first, so this listener resumes the continuation at most once.
        v.removeOnLayoutChangeListener(this)

        if (continuation.isCancelled)
            return

        continuation.resume(Unit)
    }
}

/*
 * Ties one layout pass to a waiting coroutine: on the first layout change it unregisters itself
 * and resumes the continuation unless that was already cancelled.
 */
package com.kakao.taxi.util

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LayoutChangeListener(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

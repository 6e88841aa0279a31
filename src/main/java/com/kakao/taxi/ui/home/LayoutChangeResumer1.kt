/*
 * Resumes a waiting coroutine on the first layout change of the view it is attached to, removing
 * itself first so that later layouts can never resume it a second time.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LayoutChangeResumer1(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener {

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
        // A cancelled continuation has already completed, so no resume is attempted.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

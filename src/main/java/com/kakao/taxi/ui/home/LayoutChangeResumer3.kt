/*
 * Waits for one layout change: the first callback unregisters this listener from the view and then
 * resumes the stored continuation, so a later layout cannot resume it a second time.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LayoutChangeResumer3(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener {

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
        // A continuation cancelled before layout is already finished; no resume follows.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

/*
 * Resumes a suspended coroutine once, on the first layout change of the view it observes.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SecondLayoutResumeListener(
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
        // The listener removes itself first, so later layouts cannot resume the continuation a
        // second time.
        v.removeOnLayoutChangeListener(this)
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

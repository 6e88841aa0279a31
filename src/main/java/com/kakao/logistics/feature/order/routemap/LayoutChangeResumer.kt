/*
 * Resumes a suspended coroutine on the next layout change of the view it is attached to.
 */
package com.kakao.logistics.feature.order.routemap

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LayoutChangeResumer(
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
        // Removing itself first stops later layouts from resuming the same continuation again.
        v.removeOnLayoutChangeListener(this)
        // A cancelled continuation is left untouched.
        if (continuation.isCancelled) return
        continuation.resume(Unit)
    }
}

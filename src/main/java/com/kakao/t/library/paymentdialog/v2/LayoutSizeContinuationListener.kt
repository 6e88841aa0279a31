/*
 * Turns a view's next layout pass into a coroutine result by resuming the continuation with the
 * view's width and height.
 */
package com.kakao.t.library.paymentdialog.v2

import android.view.View
import kotlinx.coroutines.CancellableContinuation

class LayoutSizeContinuationListener(
    private val continuation: CancellableContinuation<Pair<Int, Int>>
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
        // Detaching first stops later layout passes from resuming the continuation a second time,
        // which would throw.
        v.removeOnLayoutChangeListener(this)

        continuation.resumeWith(Result.success(v.width to v.height))
    }
}

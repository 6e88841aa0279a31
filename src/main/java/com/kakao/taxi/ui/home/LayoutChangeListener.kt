/*
 * Listens for one layout pass, then rewrites the MotionLayout's `in` constraint set so the
 * status_bar view is as tall as the given statusBarHeight.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources3.ViewIds

private class LayoutChangeListener(
    private val layout: MotionLayout, private val statusBarHeight: Int
) : View.OnLayoutChangeListener {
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
        // Removed first, so this runs only once and the constraint update below cannot call it
        // again.
        view.removeOnLayoutChangeListener(this)

        val state = ViewIds.`in`

        layout.updateState(
            state, ConstraintSet().apply {
                // Starting from a copy of the current `in` set keeps every other constraint as it
                // was and changes only the status bar height.
                clone(layout.getConstraintSet(ViewIds.`in`))
                constrainHeight(ViewIds.status_bar, statusBarHeight)
                applyTo(layout)
            }
        )
    }
}

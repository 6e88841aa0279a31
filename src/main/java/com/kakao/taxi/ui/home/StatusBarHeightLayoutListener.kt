/*
 * Sets the status bar view's height in one MotionLayout state's constraint set, once, on the first
 * layout change after the listener is added.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources3.ViewIds
class StatusBarHeightLayoutListener(
    private val layout: MotionLayout,
    private val statusBarHeight: Int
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
        // The listener removes itself first, so later layout changes do not repeat the update.
        view.removeOnLayoutChangeListener(this)
        val stateId = ViewIds.`in`
        val constraints = ConstraintSet().apply {
            clone(layout.getConstraintSet(stateId))
            constrainHeight(ViewIds.status_bar, statusBarHeight)
        }
        constraints.applyTo(layout)

        // Writing the edited set back into the state keeps the height when MotionLayout later
        // enters that state, not just in the current layout.
        layout.updateState(stateId, constraints)
    }
}

/*
 * Sets the status bar view's height in the MotionLayout's enter constraint set the first time the
 * observed view reports a layout change.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources3.ViewIds

class ConstraintHeightListener(
    private val layout: MotionLayout,
    private val statusBarHeight: Int
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Unregistering first makes this a one-shot adjustment.
        view.removeOnLayoutChangeListener(this)
        val stateId = ViewIds.enter
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout.getConstraintSet(stateId))
        constraintSet.constrainHeight(ViewIds.status_bar, statusBarHeight)
        constraintSet.applyTo(layout)
        // Writing the edited set back into the state keeps the new height whenever MotionLayout
        // returns to that state.
        layout.updateState(stateId, constraintSet)
    }
}

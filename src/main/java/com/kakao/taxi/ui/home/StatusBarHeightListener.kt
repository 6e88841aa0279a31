/*
 * Layout listener that, after the first layout pass, copies the MotionLayout's enter constraint
 * set and sets the status bar view's height to the given pixel value. It applies that set right
 * away and stores it back as the enter state.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources3.ViewIds

class StatusBarHeightListener(
    private val layout: MotionLayout,
    private val statusBarHeight: Int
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
        // Runs once: sizes the status bar in the "enter" constraint set after the first layout pass.
        v.removeOnLayoutChangeListener(this)
        run {

            // Cloning keeps every other constraint of the enter state; a fresh ConstraintSet would
            // drop them.
            val constraintSet = ConstraintSet().apply {
                clone(
                    layout.getConstraintSet(ViewIds.enter)
                )

                constrainHeight(ViewIds.status_bar, statusBarHeight)
            }
            constraintSet.applyTo(layout)
            // Without storing the set back, a later transition to enter would restore the old
            // status bar height.
            layout.updateState(ViewIds.enter, constraintSet)
        }
    }

}

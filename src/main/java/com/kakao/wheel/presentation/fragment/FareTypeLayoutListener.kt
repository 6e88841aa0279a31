package com.kakao.wheel.presentation.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.kakao.wheel.presentation.widget.ClickSwipeMotionLayout
import app.wheel.ViewIds

// After the first layout pass, lets the fare type wrapper wrap its content in the start state.
internal class FareTypeLayoutListener(private val layout: ClickSwipeMotionLayout) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first so this runs once; applying the constraints below triggers another layout
        // pass.
        view.removeOnLayoutChangeListener(this)
        val constraintSet = ConstraintSet()
        // Starting from the start state changes only the wrapper's height.
        constraintSet.clone(layout.getConstraintSet(ViewIds.start))
        constraintSet.constrainHeight(ViewIds.fare_type_wrapper, ConstraintSet.WRAP_CONTENT)
        constraintSet.applyTo(layout)
        // applyTo affects only the current layout; updateState keeps wrap content whenever the
        // start state is entered again.
        layout.updateState(ViewIds.start, constraintSet)
    }
}

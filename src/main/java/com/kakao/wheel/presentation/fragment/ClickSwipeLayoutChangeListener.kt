/*
 * Waits for the first layout pass of the view it is attached to. It then copies the motion
 * layout's start constraint set, changes only the fare type wrapper's height to wrap its content,
 * applies the set and stores it back as the start state.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.wheel.ViewIds
import com.kakao.wheel.presentation.widget.ClickSwipeMotionLayout

/** Once laid out, lets the fare type wrapper wrap its content in the start state. */
class ClickSwipeLayoutChangeListener(
    private val layout: ClickSwipeMotionLayout,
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
        // Detaches at once, so later layout changes, including any this update causes, do not run
        // it again.
        v.removeOnLayoutChangeListener(this)
        layout.updateState(ViewIds.start, ConstraintSet().also { set ->
            set.clone(layout.getConstraintSet(ViewIds.start))
            set.constrainHeight(ViewIds.fare_type_wrapper, ViewGroup.LayoutParams.WRAP_CONTENT)
            set.applyTo(layout)
        })
    }
}

/*
 * Waits for a view's first layout pass, then rewrites the motion layout's start constraint set so
 * that the fare type wrapper's height wraps its content.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.kakao.wheel.presentation.widget.NewClickSwipeMotionLayout
import com.kakao.taxi.R

class HeightConstraintListener(private val layout: NewClickSwipeMotionLayout) : View.OnLayoutChangeListener {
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
        // Removing the listener first makes this a one-time adjustment, so later layout passes
        // don't rebuild the constraints again.
        view.removeOnLayoutChangeListener(this)
        // After the first layout, let the fare type wrapper wrap its content in the start state
        layout.apply {
            val start = R.id.start
            updateState(
                start,
                ConstraintSet().apply {
                    // Cloning the current start constraints keeps every other constraint
                    // unchanged, so only the wrapper's height differs.
                    clone(layout.getConstraintSet(start))
                    constrainHeight(R.id.fare_type_wrapper, ViewGroup.LayoutParams.WRAP_CONTENT)
                    applyTo(layout)
                }
            )
        }
    }
}

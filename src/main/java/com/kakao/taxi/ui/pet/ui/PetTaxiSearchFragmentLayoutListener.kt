/*
 * Adjusts the enter state of a MotionLayout after its first layout pass, setting the status bar to
 * a fixed height.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources3.ViewIds
// Once laid out, sizes the status bar in the enter state to the given height.
class PetTaxiSearchFragmentLayoutListener(
    private val layout: MotionLayout,
    private val height: Int,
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
        oldBottom: Int,
    ) {
        // Unregistering first makes this run only once, so later layout passes do not reapply the
        // height.
        view.removeOnLayoutChangeListener(this)
        val enter = ViewIds.enter
        val constraintSet = ConstraintSet()
        // Cloning the enter set keeps its other constraints unchanged.
        constraintSet.clone(layout.getConstraintSet(enter))
        constraintSet.constrainHeight(ViewIds.status_bar, height)
        constraintSet.applyTo(layout)
        // applyTo changes the current layout at once, and updateState stores the set so later
        // transitions into enter keep the height.
        layout.updateState(enter, constraintSet)
    }
}

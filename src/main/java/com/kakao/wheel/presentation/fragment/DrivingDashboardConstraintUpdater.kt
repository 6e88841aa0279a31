/*
 * A one-shot layout listener for the first layout pass it sees. It caps the driving summary's
 * height and sets a minimum height for the fare area in the root's "full" constraint set, then
 * applies that set to the dashboard layout.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import com.kakao.wheel.presentation.widget.DashboardLayout
import app.wheel.ViewIds

internal class DrivingDashboardConstraintUpdater(
    private val dashboardLayout: DashboardLayout,
    private val fragment: DrivingFragment,
    private val maxHeight: Int,
    private val minHeight: Int,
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
        // Removing itself first makes this run once per registration. Later layouts keep whatever
        // constraints were last applied.
        v.removeOnLayoutChangeListener(this)
        val constraintSet = fragment.binding.root.getConstraintSet(ViewIds.full)
        constraintSet.run {
            constrainMaxHeight(ViewIds.driving_summary, maxHeight)
            constrainMinHeight(ViewIds.fare_area, minHeight)
            // Hands the edited set to the dashboard layout for the "full" state, so the height
            // limits take effect there.
            dashboardLayout.updateState(ViewIds.full, this)
        }
    }
}

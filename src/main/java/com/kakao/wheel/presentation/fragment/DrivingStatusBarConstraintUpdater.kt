package com.kakao.wheel.presentation.fragment

import android.view.View
import com.kakao.wheel.presentation.widget.DashboardLayout
import layoutids.ConstraintIds

/**
 * On the first layout change, makes the status bar in the small state at least as tall as the
 * dashboard's top offset.
 */
internal class DrivingStatusBarConstraintUpdater(
    private val dashboardLayout: DashboardLayout,
    private val fragment: DrivingFragment,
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
        v.removeOnLayoutChangeListener(this)
        val constraintSet = fragment.binding.root.getConstraintSet(ConstraintIds.small)
        constraintSet.run {
            // Read at layout time so the current top position is used.
            constrainMinHeight(ConstraintIds.status_bar, dashboardLayout.top)
            dashboardLayout.updateState(ConstraintIds.small, this)
        }
    }
}

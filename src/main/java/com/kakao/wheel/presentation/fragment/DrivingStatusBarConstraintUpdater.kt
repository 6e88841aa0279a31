/*
 * A one-shot layout listener. After a layout pass, it sets the status bar's minimum height in the
 * "small" constraint set to the dashboard layout's current top offset, then applies that set to
 * the dashboard.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import com.kakao.wheel.presentation.widget.DashboardLayout
import app.wheel.ViewIds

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
        val constraintSet = fragment.binding.root.getConstraintSet(ViewIds.small)
        constraintSet.run {
            // top is read inside the callback, after layout has run. For example, a dashboard
            // placed 240 px below its parent's top gives the status bar a 240 px minimum height.
            constrainMinHeight(ViewIds.status_bar, dashboardLayout.top)
            dashboardLayout.updateState(ViewIds.small, this)
        }
    }
}

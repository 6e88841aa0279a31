/*
 * A one-shot layout listener that reworks the dashboard's "small" constraint state once the view
 * has been laid out. It reads the small constraint set from the fragment binding's root and links
 * the header's bottom edge according to the expanded flag. It then hands the set to
 * DashboardLayout.updateState under the same small id.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.kakao.wheel.presentation.widget.DashboardLayout
import app.wheel.ViewIds

class DashboardLayoutChangeListener(
    private val layout: DashboardLayout,
    private val fragment: DrivingFragment,
    private val expanded: Boolean
): View.OnLayoutChangeListener {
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
        // The listener removes itself before doing any work, so later layout passes never apply
        // the constraint change again.
        view.removeOnLayoutChangeListener(this)

        layout.updateState(
            ViewIds.small,
            fragment.binding.root.getConstraintSet(ViewIds.small).apply {
                // When expanded, the header bottom is anchored to the top of fare_area. Otherwise
                // it is anchored to the parent's bottom.
                if (expanded) {
                    connect(
                        ViewIds.header,
                        ConstraintSet.BOTTOM,
                        ViewIds.fare_area,
                        ConstraintSet.TOP
                    )
                } else {
                    connect(
                        ViewIds.header,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
            }
        )
    }
}

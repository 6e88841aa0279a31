/*
 * Inflates the withdrawal screen layout without a parent and looks up its app bar and toolbar
 * right away. A missing id throws at inflate time because of the non-null assertions.
 */
package com.kakao.t.databinding

import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.kakao.taxi.R

/**
 * Views of the older withdrawal screen's layout (r6hostweb_activity_withdrawal).
 */
class ActivityWithdrawalBinding private constructor(val root: CoordinatorLayout) {
    /**
     * The same object as root.
     */
    val activityRoot: CoordinatorLayout = root
    val appBarLayout: AppBarLayout = root.findViewById<AppBarLayout>(R.id.app_bar_layout)!!
    val toolbar: MaterialToolbar = root.findViewById<MaterialToolbar>(R.id.toolbar)!!

    companion object {
        /**
         * The layout's top view must be a CoordinatorLayout, or the cast throws.
         */
        fun inflate(inflater: LayoutInflater): ActivityWithdrawalBinding =
            ActivityWithdrawalBinding(
                inflater.inflate(R.layout.r6hostweb_activity_withdrawal, null, false) as CoordinatorLayout
            )
    }
}

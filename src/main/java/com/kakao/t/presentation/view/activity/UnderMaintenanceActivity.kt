/*
 * Shows a maintenance screen whose inquiry button opens the customer center screen through a
 * Navigator. The root view draws behind the system bars and then pads itself by their insets.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R.id as ViewIds
import com.kakao.t.core.ui.navigation.NavigationEvent
import com.kakao.t.core.ui.navigation.Navigator
import com.kakao.taxi.R
import app.rx.throttleSec

class UnderMaintenanceActivity : BaseActivity() {

    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        navigator = Navigator(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_under_maintenance)

        findViewById<ConstraintLayout>(ViewIds.vw_root)!!.apply {
            // These flags let the layout extend under the navigation bar. The inset listener below
            // adds the top and bottom padding back so the content is not covered.
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                v.updatePadding(top = insets.systemWindowInsetTop, bottom = insets.systemWindowInsetBottom)
                insets
            }
        }

        findViewById<Button>(ViewIds.btn_inquiry)!!.clicks()
            .throttleSec(500L)
            .subscribe {
                // Each click that passes throttleSec(500L) fires this navigation event.
                navigator.navigateTo(NavigationEvent.CustomerCenterScreen)
            }
    }
}

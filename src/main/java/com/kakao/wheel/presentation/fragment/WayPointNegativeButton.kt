/*
 * Configures a waypoint popup's negative button with its "no" label; tapping it shows a toast
 * through WayPointToastClick.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class WayPointNegativeButton(
    private val fragment: PostDispatchFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.wheel_postdispatch_way_point_popup_no)
        button.onClick(WayPointToastClick(fragment))
    }
}

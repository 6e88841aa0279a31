/*
 * Decline button for the way-point dialog. It sets the "no" label, and a click shows a toast
 * through WayPointToastListener.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class WayPointCancelButton(private val fragment: PostDispatchFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        with(builder) {
            text(StringIds.wheel_postdispatch_way_point_popup_no)
            // The listener keeps the fragment, so its context is resolved only when the click
            // happens.
            onClick(WayPointToastListener(fragment))
        }
    }
}

/*
 * Builds the cancelable not-meet-driver dialog for a call, with a title and a list of the given
 * items.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * StandardDialog builder: cancelable(true), title(wheel_report_not_meet_driver),
 * list of the given items handled by NotMeetDriverItemClick.
 */
internal class NotMeetDriverDialog(
    private val items: List<String>,
    private val fragment: DrivingFragment,
    private val call: WheelCall,
) : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope) {
        scope.cancelable(true)
        scope.title(StringIds.wheel_report_not_meet_driver)
        // Item order must match the click indices: 0 calls the driver and 1 opens the cancel call
        // dialog.
        scope.list(
            NotMeetDriverList(items, fragment, call)
        )
    }
}

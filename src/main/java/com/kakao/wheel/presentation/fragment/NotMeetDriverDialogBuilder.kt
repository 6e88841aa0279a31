/*
 * Configures the cancelable "not meet driver" report dialog with its title and option list. List
 * handling is delegated to NotMeetDriverListBuilder, which carries the same fragment and call down
 * to the selection handler.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope
import com.kakao.wheel.domain.model.api.WheelCall

internal class NotMeetDriverDialogBuilder(
    private val list: List<String>,
    private val fragment: DrivingFragment,
    private val call: WheelCall
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.title(StringIds.wheel_report_not_meet_driver)
        builder.list(NotMeetDriverListBuilder(list, fragment, call))
    }
}

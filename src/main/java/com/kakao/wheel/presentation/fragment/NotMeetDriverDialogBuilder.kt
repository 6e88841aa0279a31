package com.kakao.wheel.presentation.fragment

import strings.StringResources
import dialog.DialogBuilder
import com.kakao.wheel.domain.model.api.WheelCall

/**
 * Builds a cancelable dialog titled for a missed driver, whose rows go to the selection handler.
 */
internal class NotMeetDriverDialogBuilder(
    private val list: List<String>,
    private val fragment: DrivingFragment,
    private val call: WheelCall
) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.cancelable(true)
        builder.title(StringResources.wheel_report_not_meet_driver)
        builder.list(NotMeetDriverListBuilder(list, fragment, call))
    }
}

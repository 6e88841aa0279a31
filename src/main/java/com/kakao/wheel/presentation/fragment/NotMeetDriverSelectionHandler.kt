package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import util.DialogUtils

internal class NotMeetDriverSelectionHandler(
    private val fragment: DrivingFragment,
    private val call: WheelCall
) : (Int) -> Unit {
    /**
     * Index 0 calls again and 1 opens cancel; any other index only logs and dismisses.
     */
    override fun invoke(index: Int) {
        when (index) {
            0 -> fragment.callViewModel.onClickCallButton()
            1 -> fragment.showCancelCallDialog(call)
        }

        // The click event is sent for every index, even ones with no action.
        fragment.callViewModel.sendClickNotMeetDriverEvent(index)
        fragment.notMeetDriverDialog?.let(DialogUtils::dismissSafely)
    }
}

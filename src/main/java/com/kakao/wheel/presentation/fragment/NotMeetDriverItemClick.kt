package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.ui.util.dismissSafely
import app.extension.dismissSafely

/**
 * Not-meet-driver item click: index 0 = call button, 1 = cancel call dialog.
 * Sends the click event and dismisses notMeetDriverDialog if it exists.
 */
internal class NotMeetDriverItemClick(
    private val fragment: DrivingFragment,
    private val call: WheelCall,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            0 -> fragment.viewModel.callDriver(call)
            1 -> fragment.showCancelCallDialog(call)
        }
        // Sent for every index, even ones outside 0..1, after the chosen action runs.
        fragment.viewModel.sendClickNotMeetDriverEvent(index, false)
        // Dismissed last, once the action and event are done.
        fragment.notMeetDriverDialog?.dismissSafely()
    }
}

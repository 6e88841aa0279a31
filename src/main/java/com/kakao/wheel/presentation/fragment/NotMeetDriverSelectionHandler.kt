/*
 * Reacts to a choice in the "not meet driver" list, then logs the click and closes the dialog.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.ui.util.dismissSafely

internal class NotMeetDriverSelectionHandler(
    private val fragment: DrivingFragment,
    private val call: WheelCall
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Position 0 calls the driver and position 1 opens the cancel dialog. Any other position
        // only logs and dismisses.
        when (index) {
            0 -> fragment.viewModel.callDriver(call)
            1 -> fragment.showCancelCallDialog(call)
        }

        fragment.viewModel.sendClickNotMeetDriverEvent(index, false)
        fragment.notMeetDriverDialog?.dismissSafely()
    }
}

package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import app.constants.AppConstants
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import app.ui.util.makePhoneCall

/**
 * Customer center item click: index 0 = not meet driver, 1 = call the customer center, 2 = police types.
 * On any selection, dismiss reportDialog if it exists.
 */
internal class CustomerCenterItemClick(
    private val fragment: DrivingFragment,
    private val call: WheelCall,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            0 -> fragment.showNotMeetDriverDialog(call)
            1 -> {
                // Premium calls dial a separate number; all others go to the shared call center
                // constant.
                fragment.requireActivity().makePhoneCall(
                    if (call.isPremiumCall()) "0000-0000" else AppConstants.CALL_CENTER
                )
                fragment.viewModel.sendCSCallEvent()
            }
            2 -> fragment.viewModel.showPoliceTypes()
        }
        // Runs for every index, including ones outside 0..2, so the report dialog closes on any
        // pick.
        fragment.reportDialog?.dismissSafely()
    }
}

/*
 * On each location, sends a 112 emergency report with the current call id, which may be null, and
 * the selected report item type.
 */
package com.kakao.taxi.ui

import com.kakao.t.library.core.model.Location

internal class EmergencyReportLocationHandler(
    private val activity: RidingActivity
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        activity.ridingViewModel.sendEmergency112Report(activity.currentCall?.id, activity.reportItemViewModel.getSelectedItemType(), location)
    }
}

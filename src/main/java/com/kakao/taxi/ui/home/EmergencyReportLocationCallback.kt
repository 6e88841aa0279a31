/*
 * When a location arrives, sends an emergency 112 report for the current call with the selected
 * report type.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

class EmergencyReportLocationCallback(
    private val fragment: AfterDispatchingFragment
): (Location) -> Unit {

    override fun invoke(location: Location) {
        with(fragment) {
            // With no current call the id "0" is sent, so the report still goes out.
            afterDispatchingFragmentViewModel.sendEmergency112Report(
                currentCall?.id ?: "0",
                typeSelector.getSelectedItemType(),
                location
            )
        }
    }
}

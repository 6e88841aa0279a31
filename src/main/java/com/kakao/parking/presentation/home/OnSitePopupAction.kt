/*
 * Opens the on-site UI for a popup variant: a pre dialog with vehicles, parking pass registration
 * for an in/out log, or an auto dialog.
 */
package com.kakao.parking.presentation.home

import com.kakao.parking.domain.model.OnSitePopup

internal class OnSitePopupAction(
    private val onSitePopup: OnSitePopup,
    private val fragment: ParkingHomeFragment
) : () -> Unit {
    override fun invoke() {
        // Variants other than Pre, Plus and Auto do nothing.
        when (onSitePopup) {
            is OnSitePopup.Pre -> fragment.showOnSitePreDialog(onSitePopup.vehicles)
            is OnSitePopup.Plus -> fragment.openParkingPassRegistration(onSitePopup.inOutLog)
            is OnSitePopup.Auto -> fragment.showOnSiteAutoDialog(
                inOutLogs = onSitePopup.inOutLogs,
                locatedVehicleId = onSitePopup.locatedVehicleId
            )
            else -> Unit
        }
    }
}

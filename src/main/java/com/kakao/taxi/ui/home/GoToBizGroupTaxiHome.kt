package com.kakao.taxi.ui.home

import app.reservation.RideState

private class GoToBizGroupTaxiHome(
    private val fragment: AppointedReservationHomeFragment,
    private val state: RideState.AppointedReservationHome,
) : Function0<Unit> {
    override fun invoke() {
        // A missing group or id is passed as an empty string, and the back stack is always
        // cleared.
        fragment.goToTaxiHome(state.bizGroup?.id ?: "", clearBackStack = true)
    }
}

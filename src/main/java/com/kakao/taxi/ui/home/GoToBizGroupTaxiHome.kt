package com.kakao.taxi.ui.home

import app.reservation.RideState

internal class GoToBizGroupTaxiHome(
    private val fragment: AppointedReservationHomeFragment,
    private val state: RideState.AppointedReservationHome,
) : Function0<Unit> {
    override fun invoke() {
        // A missing group or id is passed as an empty string.
        fragment.goToTaxiHome(state.bizGroup?.id ?: "")
    }
}

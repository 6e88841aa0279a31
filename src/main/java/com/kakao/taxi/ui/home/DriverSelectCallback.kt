/*
 * Sends the appointed-reservation home to driver selection for the ride item at the given index.
 * Before moving, it marks both the payment and call view models as moving screens.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState

internal class DriverSelectCallback(
    private val fragment: AppointedReservationHomeFragment,
) : Function2<RideState.AppointedReservationHome, Int, Unit> {
    override fun invoke(
        state: RideState.AppointedReservationHome,
        rideItemIndex: Int,
    ) {
        // Both flags are set before the move, so either view model can see a screen change in
        // progress.
        fragment.taxiPaymentViewModel.isMoveScreen = true
        fragment.callViewModel.isMoveScreen = true
        fragment.rideViewModel.moveToAppointedDriverSelect(state, rideItemIndex)
    }
}

/*
 * Handles choosing a ride item on the reservation home. It passes the item to the payment view
 * model together with a flag telling whether any driver-related field is set in the state captured
 * at construction.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.RideItem
import app.reservation.RideState

internal class ReservationItemCallback(
    private val fragment: AppointedReservationHomeFragment,
    private val state: RideState.AppointedReservationHome,
) : Function2<RideItem, Boolean, Unit> {
    override fun invoke(
        rideItem: RideItem,
        assignReservation: Boolean,
    ) {
        // The move-screen flag is set only when assignReservation is true; this method never
        // clears it.
        if (assignReservation) {
            fragment.taxiPaymentViewModel.isMoveScreen = true
        }
        // The second argument is true if any of the four fields is non-null. For example, only
        // qrScanInfo set gives true, and all four null gives false.
        fragment.taxiPaymentViewModel.setReservationCurrentItem(
            rideItem,
            state.driverType != null ||
                state.driverInfo != null ||
                state.driverGroupInfo != null ||
                state.qrScanInfo != null,
        )
    }
}

/*
 * Handles the confirm-booking state. With no booking it shows an error toast and closes the
 * activity; otherwise, on the initial guide only, it shows the return-area dialog or starts a
 * distance calculation.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import sensor.showFallbackErrorToast

class BookingLoadHandler(
    private val fragment: ReservationFragment,
) : (ReservationState) -> Unit {
    override fun invoke(state: ReservationState) {
        val booking = state.confirmBookingAsync.invoke()
        if (booking == null) {
            fragment.showFallbackErrorToast()
            fragment.activity?.finish()
            return
        }

        if (state.isVisibleInitialGuide) {
            // The elvis fallback runs whenever this chain yields null, for example when there is
            // no return warning or the penalty guide is disabled.
            booking.returnWarning?.takeIf {
                state.isEnableReturnPenaltyGuide
            }?.let {
                fragment.showReturnAreaDialog(
                    address = booking.startStation.latLng,
                    title = it.message,
                    message = it.detailedMessage
                )
            } ?: fragment.reservationViewModel.calculateDistance(booking.startStation.latLng)
        }
    }
}

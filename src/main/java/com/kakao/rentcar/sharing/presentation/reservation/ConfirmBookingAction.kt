package com.kakao.rentcar.sharing.presentation.reservation

/**
 * Starts fetching confirm booking in view model.
 */
internal class ConfirmBookingAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the fetch itself belongs to the view model.
        fragment.reservationViewModel.fetchConfirmBooking()
    }
}

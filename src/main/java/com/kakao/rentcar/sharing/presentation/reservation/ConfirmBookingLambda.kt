/*
 * Cancels the view model's pending job, then re-fetches booking confirmation using the car, pickup
 * and drop-off stations already in state, storing each result in confirmBookingAsync.
 */
package com.kakao.rentcar.sharing.presentation.reservation

private class ConfirmBookingLambda(private val viewModel: ReservationViewModel) :
    (ReservationState) -> Unit {
    override fun invoke(state: ReservationState) {
        viewModel.cancelPendingJob()
        viewModel.job = with(viewModel) {
            suspend {
                getConfirmBooking(
                    state.carId,
                    state.pickupStationId,
                    state.dropOffStationId
                )
            }.executeFor(retainValue = ReservationState::confirmBookingAsync) { copy(confirmBookingAsync = it) }
        }
    }
}

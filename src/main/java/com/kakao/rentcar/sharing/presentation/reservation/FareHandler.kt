/*
 * Fetches a fare estimate for the car, pickup and drop-off stations in state and stores each
 * result in fareAsync. The hold time is converted from minutes to seconds, so 15 becomes 900. The
 * job is not assigned to viewModel.job.
 */
package com.kakao.rentcar.sharing.presentation.reservation

private class FareHandler(
    private val viewModel: ReservationViewModel,
    private val freeHoldMinutes: Int
) : (ReservationState) -> Unit {
    override fun invoke(state: ReservationState) {
        with(viewModel) {
            suspend {
                getEstimateFare(
                    state.carId,
                    state.pickupStationId,
                    state.dropOffStationId,
                    freeHoldMinutes * 60
                )
            }.executeFor(retainValue = ReservationState::fareAsync) { copy(fareAsync = it) }
        }
    }
}

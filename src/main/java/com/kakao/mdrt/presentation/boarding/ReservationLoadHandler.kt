package com.kakao.mdrt.presentation.boarding


internal class ReservationLoadHandler(
    private val viewModel: BoardingMapViewModel
) : Function1<BoardingMapState, Unit> {
    override fun invoke(state: BoardingMapState) {
        with(viewModel) {
            // retainValue keeps the last loaded reservation in state while a reload is loading or
            // after it fails.
            suspend { getReservationDetail(state.callId) }.execute(
                retainValue = BoardingMapState::reservation
            ) { copy(reservation = it) }
        }
    }
}

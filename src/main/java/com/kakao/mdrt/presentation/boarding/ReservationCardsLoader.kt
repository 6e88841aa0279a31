package com.kakao.mdrt.presentation.boarding


/**
 * Loads the reservation cards for the state's callId into reservationCardList.
 */
class ReservationCardsLoader(
    private val viewModel: BoardingMapViewModel,
) : (BoardingMapState) -> Unit {
    override fun invoke(state: BoardingMapState) {
        with(viewModel) {
            // callId is passed as-is; retainValue keeps the old list while a reload is loading or
            // has failed.
            suspend { getReservationCardUseCase(state.callId) }
                .execute(retainValue = BoardingMapState::reservationCardList) { copy(reservationCardList = it) }
        }
    }
}

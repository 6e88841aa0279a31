package com.kakao.mdrt.presentation.boarding

import app.booking8.BookingStatus
import app.booking8.Reservation2
import dH.a_2

/**
 * Picks one screen for the reservation; checks run in priority order and the first match returns.
 */
class HandleBooking(
    private val reservation: Reservation2,
    private val viewModel: BoardingMapViewModel,
) : (BoardingMapState) -> Unit {
    override fun invoke(state: BoardingMapState) {
        a_2.d("handleBooking - dispatchId: ${state.dispatchId}, $reservation")
        // Checked before any booking lookup, so a boarded no-show always finishes.
        if (reservation.isGetOnAfterNoShow) {
            a_2.d("handleBooking - isGetOnAfterNoShow")
            // 노쇼 후 승차한 예약
            viewModel.setAction(BoardingState.Finish)
            return
        }
        val drivingBooking = viewModel.findBooking(reservation, BookingStatus.DRIVING)
        // True only when a DRIVING booking exists and state.isFree is false; no booking yields
        // null, not false.
        if (drivingBooking?.let { state.isFree } == false) {
            val isShown = viewModel.shownBoardingWithCardToast(drivingBooking.bookingId)
            // No return here, so the active-booking lookup below still runs.
            viewModel.setAction(BoardingState.Boarding(isShown))
        }
        val activeBooking = viewModel.findBooking(
            reservation,
            BookingStatus.PASSENGER_WAITING, BookingStatus.ARRIVAL, BookingStatus.DRIVING,
        )
        if (activeBooking != null) {
            a_2.d("handleBooking - activeBooking")
            // 이용 중인 예약
            viewModel.setState(SetActiveBooking(activeBooking))
            return
        }
        // Completed and no-show lookups, unlike the others, are limited to state.dispatchId.
        val completeBooking =
            viewModel.findBooking(reservation, BookingStatus.COMPLETED, dispatchId = state.dispatchId)
        if (completeBooking != null) {
            a_2.d("handleBooking - completeBooking")
            // 이용 완료 예약
            if (completeBooking.reviewRequestId != null) {
                // A pending review request takes precedence over the plain completion screen.
                viewModel.setAction(BoardingState.Review(completeBooking.reviewRequestId))
            } else {
                viewModel.setAction(BoardingState.Complete(reservation.callId))
            }
            return
        }
        val confirmBooking = viewModel.findBooking(reservation, BookingStatus.REQUEST, BookingStatus.CONFIRMED)
        if (confirmBooking != null) {
            a_2.d("handleBooking - confirmBooking")
            // 배차 전 예약
            viewModel.setAction(BoardingState.Confirmed(reservation.callId))
            return
        }
        val noShowBooking =
            viewModel.findBooking(reservation, BookingStatus.NO_SHOW, dispatchId = state.dispatchId)
        if (noShowBooking != null) {
            a_2.d("handleBooking - noShowBooking")
            // 노쇼 예약
            viewModel.setAction(BoardingState.Complete(reservation.callId, true))
            return
        }
        a_2.d("handleBooking - not supported status")
        // 해당 bus에 보여줄 수 없는 예약
        viewModel.setAction(BoardingState.Finish)
    }
}

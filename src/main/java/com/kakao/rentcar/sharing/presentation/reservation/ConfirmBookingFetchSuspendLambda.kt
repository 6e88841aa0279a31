/*
 * Wraps the confirm-booking request for the car and the pickup and drop-off stations held in one
 * captured state.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking

internal class ConfirmBookingFetchSuspendLambda(
    private val viewModel: ReservationViewModel,
    private val state: ReservationState,
) {
    /**
     * The ids come from the state passed to the constructor, not from the current state.
     */
    suspend operator fun invoke(): ConfirmBooking = viewModel.getConfirmBooking(
        state.carId,
        state.pickupStationId,
        state.dropOffStationId
    )
}

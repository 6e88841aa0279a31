package com.kakao.splyt.presentation.driving

import driving.DrivingTiara

class FetchBookingStatusLambda(
    private val viewModel: DrivingViewModel,
    private val bookingId: Long,
    private val currentState: DrivingState,
    private val mainScene: EtaState.MainState2
) {
    /**
     * Requires currentState.scene to be a MainScene, otherwise the cast below throws
     * ClassCastException.
     */
    suspend operator fun invoke(): EtaState.MainState2 {
        val booking = viewModel.bookingUseCase(bookingId)
        val etaData = viewModel.bookingStatusMapper(
            bookingStatus = booking.status,
            pickupDate = booking.pickupDate,
            dropoffDate = booking.dropoffDate
        )

        // Report a status transition before the scene takes the fresh booking data.
        val lastStatus = (currentState.scene as EtaState.MainState2).bookingData.status
        if (lastStatus != booking.status) {
            DrivingTiara.onStatusChanged(booking.status, bookingId)
        }

        // Only bookingData and resEventNoti change; every other field of the passed mainScene is
        // kept.
        return mainScene.copy(
            bookingData = booking,
            resEventNoti = etaData
        )
    }
}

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
        val booking = viewModel.getBookingUseCase(bookingId)
        val etaData = viewModel.getEtaInfoUseCase(
            status = booking.status,
            pickUpAt = booking.pickupDate,
            dropOffAt = booking.dropoffDate
        )

        // Report a status transition before the scene takes the fresh booking data.
        val lastStatus = (currentState.scene as EtaState.MainState2).bookingData.status
        if (lastStatus != booking.status) {
            DrivingTiara.onStatusChanged(booking.status, bookingId)
        }

        // Only bookingData and etaInfo change; every other field of the passed mainScene is
        // kept.
        return mainScene.copy(
            bookingData = booking,
            etaInfo = etaData
        )
    }
}

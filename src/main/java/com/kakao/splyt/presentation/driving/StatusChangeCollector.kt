/*
 * Ignores the emitted RideStatus value itself, so every status emission just triggers a
 * booking-data refresh for the action's booking.
 */
package com.kakao.splyt.presentation.driving

import kotlinx.coroutines.flow.FlowCollector
import app.model.BookingAction
import app.model.RideStatus

class StatusChangeCollector(
    private val viewModel: DrivingViewModel,
    private val action: BookingAction.DrivingAction
) : FlowCollector<RideStatus> {
    override suspend fun emit(value: RideStatus) {
        viewModel.requestRefreshBookingData(action.bookingSrl)
    }
}

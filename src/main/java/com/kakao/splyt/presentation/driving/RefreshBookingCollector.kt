/*
 * Flow collector that, on each emitted Unit, asks the view model to refresh booking data for the
 * action's booking.
 */
package com.kakao.splyt.presentation.driving

import kotlinx.coroutines.flow.FlowCollector
import app.model.BookingAction

class RefreshBookingCollector(
    private val viewModel: DrivingViewModel,
    private val action: BookingAction.DrivingAction
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.requestRefreshBookingData(action.bookingSrl)
    }
}

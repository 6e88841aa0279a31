package com.kakao.splyt.presentation.driving

import kotlinx.coroutines.flow.FlowCollector
import app.model.BookingAction
import model.BookingStatus

class StatusChangeCollector(
    private val viewModel: DrivingViewModel,
    private val action: BookingAction.DrivingAction
) : FlowCollector<BookingStatus> {
    /**
     * The emitted status itself is ignored; any change just reloads booking data for bookingSrl.
     */
    override suspend fun emit(value: BookingStatus) {
        viewModel.requestRefreshBookingData(action.bookingSrl)
    }
}

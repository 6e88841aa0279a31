package com.brisavik.navi.vertical.composite.presentation.ui.booking

import event.BookingRefreshEvent
import kotlinx.coroutines.flow.FlowCollector

// On each refresh event, hides the stop progress and refreshes the booking.
internal class BookingStateCollector(private val receiver: CompositeBookingActivity) : FlowCollector<BookingRefreshEvent> {
    /**
     * The event's contents are ignored, so every event runs the same two calls, with the progress
     * hidden before the refresh.
     */
    override suspend fun emit(event: BookingRefreshEvent) { receiver.viewModel.hideProgressElectroBookingStopWithTimeout(true); receiver.viewModel.refreshBooking(false, true, true) }
}

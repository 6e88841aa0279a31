package com.brisavik.navi.vertical.composite.presentation.ui.booking

import kotlinx.coroutines.delay

internal class RefreshBookingDelay(private val viewModel: BookingViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        // Waits the retry delay, then refreshes the booking (with the loading indicator).
        delay(BookingViewModel.STOP_CHARGING_RETRY_DELAY)
        viewModel.refreshBooking()
    }
}

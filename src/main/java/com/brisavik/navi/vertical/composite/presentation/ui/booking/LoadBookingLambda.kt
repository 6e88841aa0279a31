package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.vertical.handleApi

/**
 * Requests a charging stop for the current booking and handles the API result.
 */
internal class LoadBookingLambda(private val viewModel: BookingViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        // Starts the stop timeout before the request, so it is already running while the
        // stop-charging call is pending.
        viewModel.startStopTimeout()

        viewModel.stopChargingUseCase(
            viewModel.bookingId
        ).handleApi(
            { RefreshBookingDelay(viewModel)() },
            BookingErrorHandler(viewModel),
            ProgressErrorHandler(viewModel)
        )
    }
}

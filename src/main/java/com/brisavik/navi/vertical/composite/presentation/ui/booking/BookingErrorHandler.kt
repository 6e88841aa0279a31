/*
 * Error callback for a VerticalApiException: it calls hideProgressElectroBookingStopWithTimeout,
 * refreshes the booking, shows the error's message and always returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class BookingErrorHandler(private val viewModel: BookingViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(error: VerticalApiException): Boolean {
        viewModel.hideProgressElectroBookingStopWithTimeout()
        viewModel.refreshBooking()
        viewModel.showApiError(error.message)
        return true
    }
}

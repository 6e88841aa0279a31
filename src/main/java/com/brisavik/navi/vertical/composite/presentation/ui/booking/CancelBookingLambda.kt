/*
 * Suspend action that cancels the booking. It shows progress on the base view model and calls
 * cancelBookingUseCase with the booking code, the given reason and a one-element list holding the
 * booking id. It passes the result to handleApi with a refresh callback, a dismiss error handler
 * and a retry error handler, then hides progress.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.vertical.handleApi
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel

internal class CancelBookingLambda(
    private val viewModel: BaseViewModel,
    private val bookingViewModel: BookingViewModel,
    private val reason: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.showProgress()

        bookingViewModel.cancelBookingUseCase(
            bookingViewModel.bookingCode,
            reason,
            listOf(bookingViewModel.bookingId)
        ).handleApi(
            { refreshBookingLambda(viewModel = bookingViewModel) },
            { dismissErrorHandler(viewModel = bookingViewModel, e = it) },
            { retryErrorHandler(viewModel = bookingViewModel, e = it) }
        )

        viewModel.hideProgress()
    }
}

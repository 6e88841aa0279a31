/*
 * Suspend action that sets the booking's block-exit flag. It shows progress and sends the inverse
 * of cancel through updateParkingPickBlockExitUseCase. On success it runs ShowExitMessageLambda,
 * and both error callbacks go to toast handlers. It then hides progress.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.vertical.handleApi
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import parking2.UpdateParkingPickBlockExitReq

/**
 * Register or cancel block exiting.
 */
internal class UpdateBookingStatusLambda(
    private val viewModel: BaseViewModel,
    private val cancel: Boolean,
    private val bookingViewModel: BookingViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.showProgress()
        // value is true to register and false to cancel; for example, cancel = true sends
        // UpdateParkingPickBlockExitReq(false) and leads to the cancel-success toast.
        val value = !cancel
        bookingViewModel.updateParkingPickBlockExitUseCase(
            bookingViewModel.bookingId,
            UpdateParkingPickBlockExitReq(value)
        ).handleApi(
            { ShowExitMessageLambda(bookingViewModel, value)() },
            ResetOnErrorHandler(bookingViewModel),
            ResetOnErrorHandlerRetry(bookingViewModel)
        )
        viewModel.hideProgress()
    }
}

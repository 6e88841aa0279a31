/*
 * Cancels the current booking with the given message, inside a progress indicator. On success it
 * emits the payment-cancel success effect and refreshes the booking. API errors and other errors
 * both emit the same failure effect, carrying the message.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.vertical.handleApi
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import parking.ui.effect.SideEffect

/**
 * 예약 취소 플로우
 */
internal suspend fun fetchBookingFlow(baseViewModel: BaseViewModel, viewModel: BookingViewModel, message: String) {
    baseViewModel.showProgress()
    val result = viewModel.cancelParkingPickUseCase(viewModel.bookingId, message)
    result.handleApi(onSuccess = {
        viewModel.emitActionEvent(SideEffect.CancelParkingAppPaymentSuccess)
        viewModel.refreshBooking()
    }, onApiError = { e ->
        viewModel.emitActionEvent(SideEffect.CancelParkingAppPaymentFail(message))
        true
    }, onError = { e ->
        viewModel.emitActionEvent(SideEffect.CancelParkingAppPaymentFail(message))
        true
    })
    // This runs after handleApi returns, whichever branch ran, so the indicator is hidden after
    // both success and failure.
    baseViewModel.hideProgress()
}

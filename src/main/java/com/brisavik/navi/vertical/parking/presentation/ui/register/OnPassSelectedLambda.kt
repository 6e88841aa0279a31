/*
 * Turns a selected pass result into a navigation event. A null CallInfo does nothing. Otherwise
 * the call id goes straight to the booking page when on the payment-warning page, and through the
 * success popup on every other page.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.PassRegisterUiEvent
import parking7.CallInfo

internal class OnPassSelectedLambda(private val viewModel: ParkingPassRegisterViewModel) {
    suspend operator fun invoke(it: CallInfo?) {
        it?.let { callInfo ->
            if (viewModel.uiState.pageType is ParkingPassRegisterUiState.PageType.PaymentWarning) {
                with(viewModel) {
                    viewModel.passRegisterUIEvent
                        .updateEvent(PassRegisterUiEvent.MoveBookingPage(callInfo.id))
                }
            } else with(viewModel) {
                viewModel.passRegisterUIEvent
                    .updateEvent(PassRegisterUiEvent.ShowPassRegisterSuccessPopupAndMoveBookingPage(callInfo.id))
            }
        }
    }
}

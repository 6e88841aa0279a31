/*
 * Posts the pass-delete success popup event to the register screen's event stream each time it is
 * invoked.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

internal class ResetPassRegisterEventLambda(private val viewModel: ParkingPassRegisterViewModel) {
    suspend operator fun invoke(passDeleteResultError: Unit) {
        with(viewModel) { passRegisterUIEvent.updateEvent(ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassDeleteSuccessPopup) }
    }
}

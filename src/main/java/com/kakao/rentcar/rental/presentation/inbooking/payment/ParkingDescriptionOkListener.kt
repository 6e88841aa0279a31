/*
 * On dialog confirm, logs the OK tap and saves the entered text as the detail address, the same
 * view model call DetailAddressListener makes.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker

internal class ParkingDescriptionOkListener(private val fragment: PaymentFragment) :
    (String) -> Unit {

    override fun invoke(message: String) {
        TiaraTracker.PaymentTracker.clickParkingLocationDescriptionDialogOk()
        fragment.paymentViewModel.saveDetailAddress(message)
    }
}

/*
 * Logs a time-change tap, then lets the payment view model handle the change-time request;
 * tracking always runs before the handler.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker

internal class TimeChangeClickListener(
    private val fragment: PaymentFragment
) : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickTimeChangeButton()
        fragment.paymentViewModel.onClickChangeTime()
    }
}

/*
 * Logs a cancel-guide tap first, then asks the payment view model to handle the cancel-policy
 * action.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker

internal class CancelPolicyClickListener(
    private val fragment: PaymentFragment
) : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickCancelGuide()
        fragment.paymentViewModel.onClickCancelPolicy()
    }
}

/*
 * Adapts showPaymentSetupDialog into a no-argument callback that holds the fragment it calls.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

private class PaymentFragmentShowSetUpDialogRef5(
    private val receiver: PaymentFragment
) : () -> Unit {
    override fun invoke() = receiver.showPaymentSetupDialog()
}

/*
 * On retry, shows the payment setup dialog through the fragment, with no tracking or view model
 * call.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal class RetryClickListener(
    private val fragment: PaymentFragment
) : () -> Unit {

    override fun invoke() {
        fragment.showPaymentSetupDialog()
    }
}

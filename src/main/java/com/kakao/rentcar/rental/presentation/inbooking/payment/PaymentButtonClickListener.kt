/*
 * Starts payment by passing the navigation args' hcode to the view model; no tracking event is
 * sent here.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal class PaymentButtonClickListener(
    private val fragment: PaymentFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.paymentViewModel.onPaymentButtonClick(fragment.args.hcode)
    }
}

/*
 * Forwards the entered detail-address text straight to the payment view model, with no tracking
 * event.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

internal class DetailAddressListener(
    private val fragment: PaymentFragment,
) : (String) -> Unit {

    override fun invoke(message: String) {
        fragment.paymentViewModel.saveDetailAddress(message)
    }
}

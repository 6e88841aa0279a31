/*
 * Closes the payment flow through finishWithServiceAreaChanged when invoked.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

private class ReloadAction(private val fragment: PaymentFragment) : () -> Unit {
    override fun invoke() {
        fragment.finishWithServiceAreaChanged()
    }
}

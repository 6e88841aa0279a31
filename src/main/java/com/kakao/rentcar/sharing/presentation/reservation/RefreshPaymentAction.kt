/*
 * Invoking this only calls the fragment's finishWithAlreadyReserved; no payment data is refreshed
 * here.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal class RefreshPaymentAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.finishWithAlreadyReserved()
    }
}

/*
 * Invoking this calls navigateHome on the fragment; the booking is not retried here.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal class RetryBookingAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateHome()
    }
}

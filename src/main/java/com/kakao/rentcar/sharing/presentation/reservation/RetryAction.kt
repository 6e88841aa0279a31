/*
 * Invoking this calls the fragment's navigateHome; no request is retried here.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal class RetryAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateHome()
    }
}

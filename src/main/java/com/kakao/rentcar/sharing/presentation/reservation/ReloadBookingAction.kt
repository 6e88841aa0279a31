/*
 * Invoking this calls the fragment's navigateHome rather than fetching the booking again.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal class ReloadBookingAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateHome()
    }
}

/*
 * Invoking this function object only calls the fragment's navigateHome.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal class RefreshAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateHome()
    }
}

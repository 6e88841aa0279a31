/*
 * Invoking this only calls the fragment's navigateHome; nothing is reloaded here.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal class ReloadAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateHome()
    }
}

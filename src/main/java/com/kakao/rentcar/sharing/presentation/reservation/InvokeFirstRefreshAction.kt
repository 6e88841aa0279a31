/*
 * No-argument callback that sends the reservation fragment to the home screen.
 */
package com.kakao.rentcar.sharing.presentation.reservation

private class InvokeFirstRefreshAction(fragment: ReservationFragment) : () -> Unit {
    private val fragment = fragment

    override operator fun invoke() {
        fragment.navigateHome()
    }
}

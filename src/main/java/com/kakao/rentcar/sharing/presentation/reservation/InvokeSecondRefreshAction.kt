/*
 * No-argument callback that runs the fragment's finishWithAlreadyReserved when invoked.
 */
package com.kakao.rentcar.sharing.presentation.reservation

private class InvokeSecondRefreshAction(fragment: ReservationFragment) : () -> Unit {
    private val fragment = fragment

    override operator fun invoke() {
        fragment.finishWithAlreadyReserved()
    }
}

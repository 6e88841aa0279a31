/*
 * Invoking this function object makes the fragment reload everything through reloadAll.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal class HandleResultAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.reloadAll()
    }
}

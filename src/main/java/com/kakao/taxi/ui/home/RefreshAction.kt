/*
 * Wraps the fragment's onAddWaypointClick as a no-argument function value.
 */
package com.kakao.taxi.ui.home

class RefreshAction(private val fragment: ReservationEditFragment) : () -> Unit {
    override fun invoke() {
        fragment.onAddWaypointClick()
    }
}

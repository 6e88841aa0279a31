package com.kakao.taxi.ui.home

/**
 * Back callback that forwards to the fragment's onAddWaypointClick handler when invoked.
 */
internal class OnBackAction(private val fragment: ReservationEditFragment) : () -> Unit {

    override fun invoke() {
        fragment.onAddWaypointClick()
    }
}

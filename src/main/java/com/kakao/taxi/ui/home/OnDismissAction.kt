package com.kakao.taxi.ui.home

/**
 * Dismiss callback that forwards to the fragment's onAddWaypointClick handler when invoked.
 */
internal class OnDismissAction(private val fragment: ReservationEditFragment) : () -> Unit {

    override fun invoke() {
        fragment.onAddWaypointClick()
    }
}

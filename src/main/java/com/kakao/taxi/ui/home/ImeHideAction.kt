package com.kakao.taxi.ui.home

/**
 * Callback that runs the fragment's onAddWaypointClick handler when invoked.
 */
internal class ImeHideAction(private val fragment: ReservationEditFragment) : () -> Unit {

    override fun invoke() {
        fragment.onAddWaypointClick()
    }
}

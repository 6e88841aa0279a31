/*
 * Adapts the fragment's add-waypoint click handler into a no-argument callback.
 */
package com.kakao.taxi.ui.home

internal class ClearAction(
    private val fragment: ReservationEditFragment
) : () -> Unit {

    override fun invoke() {
        fragment.onAddWaypointClick()
    }
}

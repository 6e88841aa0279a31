/*
 * No-argument callback that forwards to the fragment's add-waypoint click handler.
 */
package com.kakao.taxi.ui.home

internal class OnAddWaypointAction(private val fragment: ReservationEditFragment): () -> Unit {
    override fun invoke() {
        fragment.onAddWaypointClick()
    }
}

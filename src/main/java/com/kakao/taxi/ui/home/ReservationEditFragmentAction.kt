/*
 * Wraps the fragment's add-waypoint click handler as a plain no-argument callback.
 */
package com.kakao.taxi.ui.home

class ReservationEditFragmentAction (
    private val fragment: ReservationEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.onAddWaypointClick()
    }
}

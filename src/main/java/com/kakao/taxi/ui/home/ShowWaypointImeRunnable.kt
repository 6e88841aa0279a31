/*
 * Shows the keyboard for the waypoint field, and binding must be non-null when this runs.
 */
package com.kakao.taxi.ui.home

private class ShowWaypointImeRunnable(private val fragment: ReservationEditFragment) : Runnable {

    override fun run() {
        fragment.binding!!.waypoint.showIme()
    }
}

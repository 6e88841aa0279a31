/*
 * Runnable that ends waypoint editing and empties its text; needs the fragment binding non-null.
 */
package com.kakao.taxi.ui.home

class ClearWaypointRunnable(private val fragment: ReservationEditFragment) : Runnable {
    override fun run() {
        fragment.binding!!.waypoint.editing = false
        fragment.binding!!.waypoint.setLocationText("")
    }
}

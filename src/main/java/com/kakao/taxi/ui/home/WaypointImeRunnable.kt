/*
 * Opens the keyboard on the fragment's waypoint input box.
 */
package com.kakao.taxi.ui.home

class WaypointImeRunnable(
    private val fragment: ReservationEditFragment
) : Runnable {

    override fun run() {
        fragment.binding!!.waypoint.showIme()
    }

}

/*
 * Shows the waypoint keyboard, then moves pending text into the field and clears it so it applies
 * once.
 */
package com.kakao.taxi.ui.home

internal class ShowWaypointInput(private val fragment: ReservationEditFragment) : Runnable {
    override fun run() {
        fragment.binding!!.waypoint.showIme()
        if (fragment.pendingText.isNotEmpty()) {
            fragment.binding!!.waypoint.setInputText(fragment.pendingText)
            fragment.pendingText = ""
        }
    }
}

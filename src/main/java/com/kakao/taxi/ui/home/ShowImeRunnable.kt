package com.kakao.taxi.ui.home

class ShowImeRunnable(private val fragment: ReservationEditFragment) : Runnable {

    override fun run() {
        fragment.binding!!.waypoint.showIme()
        // Restores a saved query once, then clears it so later runs leave the input alone.
        if (fragment.pendingText.isNotEmpty()) {
            fragment.binding!!.waypoint.setInputText(fragment.pendingText)
            fragment.pendingText = ""
        }
    }
}

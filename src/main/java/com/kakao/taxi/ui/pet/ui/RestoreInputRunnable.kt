/*
 * Shows the waypoint keyboard, then moves any pending text into the waypoint input and empties it
 * so it's applied only once.
 */
package com.kakao.taxi.ui.pet.ui

internal class RestoreInputRunnable(
    private val fragment: PetTaxiSearchFragment
) : Runnable {
    override fun run() {
        fragment.viewBinding.waypoint.showIme()
        if (fragment.pendingText.isNotEmpty()) {
            fragment.viewBinding.waypoint.setInputText(fragment.pendingText)
            fragment.pendingText = ""
        }
    }
}

/*
 * Ends waypoint editing, then clears the waypoint box's location text.
 */
package com.kakao.taxi.ui.pet.ui

internal class ClearWaypointRunnable(
    private val fragment: PetTaxiSearchFragment
) : Runnable {
    override fun run() {
        fragment.viewBinding.waypoint.editing = false
        fragment.viewBinding.waypoint.setLocationText("")
    }
}

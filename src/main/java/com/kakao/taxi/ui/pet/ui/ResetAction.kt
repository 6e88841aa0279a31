/*
 * Restarts the fragment's waypoint search each time this callback is invoked.
 */
package com.kakao.taxi.ui.pet.ui

internal class ResetAction(private val fragment: PetTaxiSearchFragment) : () -> Unit {

    override fun invoke() {
        fragment.startWaypointSearch()
    }
}

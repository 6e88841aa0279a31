/*
 * A callback that restarts the fragment's waypoint search when invoked.
 */
package com.kakao.taxi.ui.pet.ui

internal class RefreshAction(
    private val fragment: PetTaxiSearchFragment
) : () -> Unit {

    override fun invoke() {
        fragment.startWaypointSearch()
    }
}

/*
 * Function object that starts the fragment's waypoint search when invoked.
 */
package com.kakao.taxi.ui.pet.ui

internal class FragmentActionRunner(
    private val fragment: PetTaxiSearchFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startWaypointSearch()
    }
}

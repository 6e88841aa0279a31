package com.kakao.taxi.ui.pet.ui

/**
 * Runnable that shows the soft keyboard on the fragment's waypoint input, reading the binding only
 * when run.
 */
class WayPointImeRunnable(
    private val fragment: PetTaxiSearchFragment
) : Runnable {
    override fun run() {
        fragment.viewBinding.waypoint.showIme()
    }
}

package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.HomeSearchViewModel
import com.kakao.taxi.ui.home.PlaceItem

/**
 * Function object that assigns a chosen place straight to the view model's _wayPoint holder,
 * replacing the current waypoint.
 */
class WayPointSetterReference(
    private val receiver: HomeSearchViewModel
) : (PlaceItem) -> Unit {
    override fun invoke(locationSource: PlaceItem) {
        receiver._wayPoint.value = locationSource
    }
}

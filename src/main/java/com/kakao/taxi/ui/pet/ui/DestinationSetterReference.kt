package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.HomeSearchViewModel
import com.kakao.taxi.ui.home.PlaceItem

/**
 * Function object that publishes a chosen place by assigning it to the view model's
 * destinationChange holder, replacing any earlier destination value.
 */
class DestinationSetterReference(
    private val receiver: HomeSearchViewModel
) : (PlaceItem) -> Unit {
    override fun invoke(locationSource: PlaceItem) {
        receiver.destinationChange.value = locationSource
    }
}

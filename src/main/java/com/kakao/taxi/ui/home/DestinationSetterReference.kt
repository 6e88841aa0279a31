/*
 * Adapts either view model's destination setter into one (PlaceItem) -> Unit function, so the same
 * object can be passed wherever a place callback is expected.
 */
package com.kakao.taxi.ui.home

internal class DestinationSetterReference private constructor(
    private val setter: (PlaceItem) -> Unit,
) : ((PlaceItem) -> Unit) {

    /**
     * On HomeSearchViewModel the item goes through setDestination rather than a property
     * assignment.
     */
    constructor(viewModel: HomeSearchViewModel) : this({ item -> viewModel.setDestination(item) })

    /**
     * Setter for HomeViewModel.destination, usable as a (PlaceItem) -> Unit callback.
     */
    constructor(viewModel: HomeViewModel) : this({ param -> viewModel.destination = param })

    override fun invoke(`item`: PlaceItem) {
        setter(item)
    }
}

/*
 * Adapts either view model's origin setter into one (PlaceItem) -> Unit function that can be
 * passed as a place callback.
 */
package com.kakao.taxi.ui.home

internal class OriginSetterReference private constructor(
    private val setter: (PlaceItem) -> Unit,
) : ((PlaceItem) -> Unit) {

    /**
     * On HomeSearchViewModel the item goes through setOrigin instead of a property assignment.
     */
    constructor(viewModel: HomeSearchViewModel) : this({ item -> viewModel.setOrigin(item) })

    /**
     * Setter for HomeViewModel.origin, usable as a (PlaceItem) -> Unit callback.
     */
    constructor(viewModel: HomeViewModel) : this({ param -> viewModel.origin = param })

    override fun invoke(`item`: PlaceItem) {
        setter(item)
    }
}

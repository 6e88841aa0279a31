package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

/**
 * Maps any emission to the location of the current [HomeViewModel.originChange] value.
 */
internal class CurrentLocationMapper(private val viewModel: HomeSearchViewModel) : (PlaceItem?) -> Location? {
    override fun invoke(placeItem: PlaceItem?): Location? {
        // The incoming item is ignored; null when no origin has been set.
        val originMapItem = viewModel.originChange.value ?: return null
        return originMapItem.location
    }
}

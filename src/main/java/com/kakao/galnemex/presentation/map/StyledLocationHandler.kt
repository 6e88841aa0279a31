/*
 * Handles a StyledLocation chosen on the expanded location sheet by clearing focus from the input
 * container and switching to map panning around that place. A single-input sheet and a two-input
 * sheet call different view model methods.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState
import app.booking.model2.StyledLocation
import app.databinding4.MapLocationBinding

internal class StyledLocationHandler(val location: LocationState.ExpandedLocation,
                            val binding: MapLocationBinding,
                            val fragment: MapFragment):
    Function1<StyledLocation, Unit> {
    override fun invoke(styledLocation: StyledLocation) {
        if (location.isSingleLocationInput) {
            binding.container.clearFocus()
            // The two calls take their arguments in opposite orders: the single-input method takes
            // the place first, and setPanningBottomSheet takes the sheet state first.
            fragment.mapViewModel.expandedSingleLocationToPanning(styledLocation, location)
        } else {
            binding.container.clearFocus()
            fragment.mapViewModel.setPanningBottomSheet(location, styledLocation)
        }
    }
}

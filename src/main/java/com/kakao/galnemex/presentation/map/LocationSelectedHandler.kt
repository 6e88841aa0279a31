/*
 * Handles a place picked from the search results on the expanded location sheet. It converts the
 * chosen StyledLocation into a location for the current search target. It then sends that location
 * to one of three view model transitions, clears both input fields and records the place in
 * history.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState
import app.booking.model2.StyledLocation
import app.booking.model2.toLocation
import app.databinding4.MapLocationBinding
import com.kakao.t.library.core.model.SearchTarget

internal class LocationSelectedHandler(val target: SearchTarget,
                                val binding: MapLocationBinding,
                                val location: LocationState.ExpandedLocation,
                                val fragment: MapFragment):
    Function1<StyledLocation, Unit> {
    override fun invoke(it: StyledLocation) {
        // This local shadows the ExpandedLocation property, so from here on the bottom sheet state
        // is reached as this.location.
        val location = it.toLocation(target)
        // Focus is cleared before the view model changes the sheet, so the text field no longer
        // holds focus when the state moves on.
        binding.container.clearFocus()
        // Routing: a single-input sheet goes straight to the fare. Otherwise an origin pick
        // updates the expanded sheet and a drop-off pick moves on to the reservation date sheet.
        if (this.location.isSingleLocationInput) {
            fragment.mapViewModel.expandedSingleLocationToFare(location, this.location)
        } else {
            if (target == SearchTarget.Origin) {
                fragment.mapViewModel.updateExpandedLocationBottomSheet(location, this.location)
            } else {
                fragment.mapViewModel.setReservationDateBottomSheet(location, this.location)
            }
        }
        // Both fields are cleared whichever target was edited.
        binding.origin.setInputText("")
        binding.dropOff.setInputText("")
        // History receives the converted location, so it carries the search target, not the raw
        // StyledLocation.
        fragment.mapViewModel.addHistory(location)
    }
}

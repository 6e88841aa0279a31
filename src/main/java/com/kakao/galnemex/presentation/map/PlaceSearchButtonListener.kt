/*
 * Reacts to the shortcut buttons under the place search field on the expanded location sheet. The
 * shortcut icon and the current-location button route like a picked place. A single-input sheet
 * goes to the fare, an origin goes to the updated expanded sheet, and a drop-off goes to the
 * reservation date sheet. The map button instead switches to map panning.
 */
package com.kakao.galnemex.presentation.map

import app.favorite2.FavoritePlace
import app.booking.model2.LocationState
import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import app.databinding4.MapLocationBinding
import analytics2.logTiara

class PlaceSearchButtonListener(private val binding: MapLocationBinding,
                                      private val location: LocationState.ExpandedLocation,
                                      private val fragment: MapFragment,
                                      private val data: SavedInstanceData): PlaceSearchButtonBar.OnItemClickListener {

    override fun onWorkClick(work: FavoritePlace?) {
    }

    override fun onHomeClick(home: FavoritePlace?) {
    }

    override fun onCustomIconClick() {
        // The click is logged before any state change, with the current search target and index 0.
        fragment.pageLogger.logTiara(OverseasBookingTracker.searchClickShortCut(location.searchTarget, 0))
        if (location.isSingleLocationInput) {
            // The shortcut uses the latitude and longitude of data.guamAirport as the chosen place
            // in every branch.
            fragment.mapViewModel.expandedSingleLocationToFare(data.guamAirport.latitude, data.guamAirport.longitude, location)
        } else {
            if (location.searchTarget == SearchTarget.Origin) {
                fragment.mapViewModel.updateExpandedLocationBottomSheet(data.guamAirport.latitude, data.guamAirport.longitude, location)
            } else {
                fragment.mapViewModel.setReservationDateBottomSheet(data.guamAirport.latitude, data.guamAirport.longitude, location)
            }
        }
    }

    override fun onMapClick() {
        // Of the handlers in this class, only this one clears focus from the input container
        // before changing the sheet.
        binding.container.clearFocus()
        if (location.isSingleLocationInput) {
            fragment.mapViewModel.expandedSingleLocationToPanning(location)
        } else {
            fragment.mapViewModel.setPanningBottomSheet(location)
        }
    }

    override fun onCurrentLocationClick() {
        if (location.isSingleLocationInput) {
            // Null coordinates are passed here instead of a saved place. The origin branch below
            // calls the overload that takes only the sheet state.
            fragment.mapViewModel.expandedSingleLocationToFare(null, null, location)
        } else {
            if (location.searchTarget == SearchTarget.Origin) {
                fragment.mapViewModel.updateExpandedLocationBottomSheet(location)
            } else {
                fragment.mapViewModel.setReservationDateBottomSheet(null, null, location)
            }
        }
    }
}

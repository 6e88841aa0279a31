/*
 * Turns a received Location into a place lookup by passing its latitude, then its longitude, to
 * the search location view model.
 */
package com.kakao.wheel.presentation.activity

import app.wheel.call.SearchLocationViewModel
import com.kakao.t.library.core.model.Location

class PlaceLookupCallback(
    private val searchLocationViewModel: SearchLocationViewModel
) : Function1<Location, Unit> {
    override fun invoke(location: Location) {
        searchLocationViewModel.getPlaceByLocation(location.lat, location.lng)
    }
}

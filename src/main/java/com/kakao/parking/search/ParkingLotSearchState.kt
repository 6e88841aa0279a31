/*
 * Holds the parking search screen's state as three async values: favorite places, the current
 * location (which may be null once loaded), and a search-history save event.
 */
package com.kakao.parking.search

import app.favorite2.FavoritePlaceListContainer
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.locationsearch.model.Coordinate

/**
 * Every field starts as Uninitialized, so a fresh state means nothing has been requested yet;
 * addSearchHistoryEvent carries only success or failure, not data.
 */
data class ParkingLotSearchState(
    val favoritePlaces: Async<FavoritePlaceListContainer> = Uninitialized,
    val currentLocation: Async<Coordinate?> = Uninitialized,
    val addSearchHistoryEvent: Async<Unit> = Uninitialized,
) : MavericksState

/*
 * Mavericks screen state for parking lot search, in which each of three asynchronous results
 * starts as Uninitialized until it is requested.
 */
package com.kakao.parking.presentation.search

import com.kakao.t.library.locationsearch.model.Coordinate
import app.favorite2.FavoritePlaceListContainer
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ParkingLotSearchState(
    val favoritePlaces: Async<FavoritePlaceListContainer> = Uninitialized,
    val currentLocation: Async<Coordinate> = Uninitialized,
    val addSearchHistoryEvent: Async<Unit> = Uninitialized,
) : MavericksState

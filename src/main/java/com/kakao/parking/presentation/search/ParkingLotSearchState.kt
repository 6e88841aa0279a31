package com.kakao.parking.presentation.search

import com.kakao.t.library.locationsearch.model.Coordinate
import favorite.FavoriteDialogInfo
import mavericks.Async
import mavericks.MavericksState
import mavericks.Uninitialized

/**
 * Every field starts Uninitialized, so nothing shows as loaded or fired until its request runs.
 */
data class ParkingLotSearchState(
    val favoritePlaces: Async<FavoriteDialogInfo> = Uninitialized,
    val currentLocation: Async<Coordinate> = Uninitialized,
    val addSearchHistoryEvent: Async<Unit> = Uninitialized,
) : MavericksState

/*
 * Holds the immutable route-map screen state for a Mavericks view model. Both async fields start
 * Uninitialized until a search edit or camera move is requested.
 */
package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.route.map.MapCompass
import app.route.map.MapMoveRequest
import app.route.map.MapPadding
import app.route.map.MapPaddingMove
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult

data class RouteMapState(
    val isKakaoMapReady: Boolean = false,
    val mapPaddingMove: MapPaddingMove = MapPaddingMove(MapPadding()),
    val currentLocation: Location? = null,
    val editSearchResult: Async<SearchResult> = Uninitialized,
    val cameraMoveStatus: Async<MapMoveRequest> = Uninitialized,
    val isCameraMoveEnd: Boolean = true,
    val mapCompass: MapCompass = MapCompass(),
    val isMapMoveFromUser: Boolean = false
) : MavericksState

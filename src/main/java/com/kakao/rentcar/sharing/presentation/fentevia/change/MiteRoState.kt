/*
 * Holds the Mavericks state for the station change screen: the selected station, the message
 * flags, the async request statuses and the map values. isLoading and isVisibleEmptyStationDialog
 * are derived from the other fields.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.change

import app.mitero.MiteRoArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.Location
import map.MapViewPortLatLng

data class MiteRoState(
    val currentLocation: Location? = null,
    val selectedFenteVia : Station,
    val isVisibleMessage: Boolean = false,
    val isVisibleEmptyStationMessage: Boolean = true,
    val validateStationAsync: Async<Station> = Uninitialized,
    val returnStationsAsync: Async<List<Station>> = Uninitialized,
    val onMoveToCurrentLocationAsync: Async<Location> = Uninitialized,
    val defaultZoomLevel: Int = 15,
    val azimuth: Float? = null,
    val lastRequestMapViewPortLatLng: MapViewPortLatLng? = null,
) : MavericksState  {
    /**
     * Builds the initial state from the screen args, with selectedFenteVia set to
     * args.initialFenteVia and every other field at its default.
     */
    constructor(args: MiteRoArgs) : this(selectedFenteVia = args.initialFenteVia)

    val isLoading = validateStationAsync is Loading
    /**
     * Example: with the flag true and returnStationsAsync as Success(emptyList()), this is true;
     * while the request is Uninitialized it gives null, so the result is false.
     */
    val isVisibleEmptyStationDialog= isVisibleEmptyStationMessage && returnStationsAsync()?.isEmpty() == true
}

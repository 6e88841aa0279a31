/*
 * Immutable Mavericks state for the station selection map; its three body properties are derived
 * from the constructor fields when each instance is built, so every copy recomputes them.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.search.map

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.Location

/**
 * Example: with isVisibleMessage true, a selected station and an untouched map, the guide message
 * shows; once mapMovedByUser is true, autoSelect and the guide message become false. The
 * empty-station dialog stays off while returnStationsAsync is Uninitialized, because its value is
 * then null.
 */
data class SelectFenteViaState(
    val selectedStation: Station? = null,
    val returnStationsAsync: Async<List<Station>> = Uninitialized,
    val isVisibleMessage: Boolean = false,
    val isVisibleEmptyStationMessage: Boolean = true,
    val mapMovedByUser: Boolean = false,
    val validateStationAsync: Async<Station> = Uninitialized,
    val currentLocation: Location? = null,
    val moveToCurrentLocationAsync: Async<Location> = Uninitialized,
    val defaultZoomLevel: Int = 15,
    val azimuth: Float? = null
) : MavericksState {

    /**
     * true면 반납 장소가 없으므로 빈 반납 장소 다이얼로그를 보여준다.
     */
    val isVisibleEmptyStationDialog: Boolean =
        isVisibleEmptyStationMessage &&
            selectedStation == null &&
            returnStationsAsync()?.isEmpty() == true

    /**
     * true면 자동 반납 장소를 선택한다.
     */
    val autoSelect: Boolean = !mapMovedByUser

    /**
     * true면 선택한 return station을 알려주기 위해 메시지를 보여준다.
     */
    val isVisibleGuideMessage: Boolean =
        isVisibleMessage &&
            autoSelect &&
            selectedStation != null &&
            !isVisibleEmptyStationDialog
}

/*
 * Takes a map state and passes the chosen station, with the camera's current center and viewport,
 * to the fragment's view model as the selected station.
 */
package com.kakao.rentcar.sharing.presentation.main

import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapState

class FenteViaSelectedAction(private val fragment: SharingMainFragment, private val station: Station) :
    (SharingMainMapState) -> Unit {
    override fun invoke(state: SharingMainMapState) {
        // If there is no camera state yet, the selection is dropped, because center and viewport
        // can only come from it.
        val mapCameraState = state.currentMapCameraState ?: return

        fragment.viewModel.onFenteViaSelected(
            fenteVia = station,
            center = mapCameraState.center,
            mapViewPortLatLng = mapCameraState.mapViewPortLatLng
        )
    }
}

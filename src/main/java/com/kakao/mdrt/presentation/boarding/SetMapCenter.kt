package com.kakao.mdrt.presentation.boarding

import welladex.toLatLng
import app.boarding.map.QRDialog

/**
 * Centres on the captured state's boarding stop; a missing stop clears cameraPosition.
 */
class SetMapCenter(private val state: BoardingMapState) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        return state.copy(
            dialog = QRDialog,
            isForceVisible = true,
            cameraPosition = this.state.getOnBusStop?.toLatLng(),
        )
    }
}

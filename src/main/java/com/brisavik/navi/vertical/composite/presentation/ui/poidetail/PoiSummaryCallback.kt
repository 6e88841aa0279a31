package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.runtime.State
import geo.Wgs84Coordinate
import app.runtime.AppRuntime

/**
 * 장소 이름, cid, WGS84 좌표, 주소를 [onSummary]에 전달하는 콜백.
 *
 * 화면 상태가 [PoiDetailState.Success]가 아닌 경우 아무 작업도 수행하지 않는다.
 */
internal class PoiSummaryCallback(
    private val onSummary: (placeName: String, cid: String?, wgs84: Wgs84Coordinate, address: String?) -> Unit,
    private val state: State<PoiDetailState>,
) : () -> Unit {
    override fun invoke() {
        // State is read when invoked, so the latest screen state is used.
        val success = state.value as? PoiDetailState.Success ?: return
        val poi = success.poiSummary
        // poi.x and poi.y are KATEC and are converted here, so onSummary gets WGS84.
        val wgs84 = AppRuntime.delegate.location.katecToWgs84(poi.x, poi.y)
        onSummary(poi.name, poi.cid, wgs84, poi.address)
    }
}

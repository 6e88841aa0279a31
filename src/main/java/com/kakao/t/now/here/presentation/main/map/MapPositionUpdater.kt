/*
 * Observes screen state and reports the visible map bounds and zoom to the fragment's view model,
 * throttled by the fragment's shared timestamp. Parent screen mode instead clears the adjacency
 * layer, labels and stored map location. A non-null user gesture type bypasses the throttle.
 */
package com.kakao.t.now.here.presentation.main.map

import app.nowhere.model.HereCodeDetail
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import map2.MapPosition
import mapview.isUserGesture

class MapPositionUpdater(
    private val fragment: NowHereMapFragment,
    private val map: KakaoMap,
    private val type: GestureType?
) : (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        if (state.screenMode is ScreenMode.ParentScreenMode) { // ParentScreenMode이면 라벨을 모두 지우고 지도 위치 정보를 비운다.
            with(fragment) { map.getAdjacencyRegionLayer() }?.removeAll()
            fragment.labelsById.clear()
            fragment.viewModel.clearLocationForMap()
            return
        }
        // Only destination mode reads the region thread data as a HereCodeDetail; other modes send
        // a null code.
        val selectedHereCode = if (state.screenMode is ScreenMode.DestinationMode) {
            (state.regionThreadData() as HereCodeDetail?)?.code
        } else null
        // The visible bounds come from corners (0,0) and (viewport.right, viewport.bottom); if
        // either cannot be converted, no update is made.
        val topLeft = map.fromScreenPoint(0, 0) ?: return
        val bottomRight = map.fromScreenPoint(
            map.viewport.right,
            map.viewport.bottom
        ) ?: return
        // 1초가 지났거나 사용자 제스처일 때만 위치를 갱신한다.
        if (System.currentTimeMillis() > fragment.timestamp + 1000L || (type != null && isUserGesture(type))) {
            // For example, an update at 1500 ms blocks non-gesture updates until after 2500 ms.
            fragment.timestamp = System.currentTimeMillis()
            fragment.viewModel.updateMapPosition(
                MapPosition(
                    map.zoomLevel,
                    topLeft.latitude,
                    topLeft.longitude,
                    bottomRight.latitude,
                    bottomRight.longitude
                ), selectedHereCode
            )
        }
    }
}

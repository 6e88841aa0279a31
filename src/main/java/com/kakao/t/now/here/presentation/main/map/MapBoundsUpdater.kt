/*
 * Converts the two viewport corners into geographic coordinates and passes them, together with the
 * zoom level and an optional region code, to the view model's updateMapPosition.
 */
package com.kakao.t.now.here.presentation.main.map

import com.airbnb.mvrx.withState
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.vectormap.KakaoMap
import map2.MapPosition

// Reports the visible map area (top-left to bottom-right of the viewport) to the view model.
internal class MapBoundsUpdater(private val fragment: NowHereMapFragment) : (KakaoMap) -> Unit {
    override fun invoke(kakaoMap: KakaoMap) {
        // Screen points (0, 0) and (viewport.right, viewport.bottom) are converted; if either
        // conversion returns null, nothing is reported.
        kakaoMap.fromScreenPoint(0, 0)?.let { point1 ->
            kakaoMap.fromScreenPoint(kakaoMap.viewport.right, kakaoMap.viewport.bottom)?.let { point2 ->
                withState(fragment.viewModel) { state: NowHereMainState ->
                    val hereCode = (state.screenMode as? ScreenMode.DestinationMode)?.let { state.regionThreadData.invoke()?.code }
                    fragment.viewModel.updateMapPosition(
                        MapPosition(kakaoMap.zoomLevel, point1.latitude, point1.longitude, point2.latitude, point2.longitude),
                        hereCode
                    )
                }
            }
        }
    }
}

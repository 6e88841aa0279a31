/*
 * Redraws the map for a ScreenMode.PoiDetailMode. It clears the destination and unfocused layers,
 * the polylines, the major label for the selected code and the primary polygon. It then optionally
 * recentres at zoom 16 and shows a focused label unless the zoom is 12 or lower. Cancellation is
 * rethrown and other errors are only logged.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun PoiSelectionJob(fragment: NowHereMapFragment, map: KakaoMap, mode: ScreenMode, logger: Timber.Tree) {
    try {
        with(fragment) { map.getDestinationLayer() }?.removeAll()
        with(fragment) { map.getUnfocusedPoiLayer() }?.removeAll()
        fragment.clearPolylines()
        // A major label is removed only when one is registered under the selected POI code.
        if (fragment.majorPoiLabels.contains((mode as ScreenMode.PoiDetailMode).poiDetail.code)) {
            with(fragment) { map.getMajorPoiLayer() }?.remove(fragment.majorPoiLabels[mode.poiDetail.code])
        }
        delay(500)
        map.shapeManager?.layer?.let { layer ->
            fragment.primaryPolygon?.let { layer.remove(it) }
        }
        if (mode.shouldAnimateBottomSheet) {
            map.moveCamera(
                CameraUpdateFactory.newCenterPosition((mode as ScreenMode.PoiDetailMode).position, 16),
                CameraAnimation.from(300)
            )
            // This wait outlasts the 300 ms animation before zoomLevel is read below.
            delay(500)
        }
        if (map.zoomLevel in 0..12) {
            with(fragment) { map.getFocusedPoiLayer() }?.removeAll()
        } else {
            fragment.showFocusedPoiLabel((mode as ScreenMode.PoiDetailMode).position, mode.poiDetail.code)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logger.w(e)
    }
}

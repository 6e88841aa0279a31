/*
 * Redraws the map for a ScreenMode.DestinationMode. It clears the focused and unfocused POI layers
 * and, if requested, recentres the camera on the hCodeDetail point. It then loads or clears label
 * layers according to the resulting zoom level and finally draws the region shapes. Cancellation
 * is rethrown and any other error is only logged.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * [ScreenMode.DestinationMode]
 */
internal suspend fun HCodeSelectionJob(fragment: NowHereMapFragment, map: KakaoMap, mode: ScreenMode, logger: Timber.Tree) {
    try {
        with(fragment) { map.getFocusedPoiLayer() }?.removeAll()
        with(fragment) { map.getUnfocusedPoiLayer() }?.removeAll()
        delay(500)
        if (mode.shouldAnimateBottomSheet) {
            val hCodeMode = mode as ScreenMode.DestinationMode
            val centerPosition = LatLng.from(hCodeMode.hCodeDetail.lat, hCodeMode.hCodeDetail.lng)
            // Depth sets the zoom: for example depth 2 centres at 11, depth 1 at 8, and any depth
            // other than 1 to 3 at 16.
            val zoomLevel = when (hCodeMode.hCodeDetail.depth) {
                1 -> 8
                2 -> 11
                3 -> 14
                else -> 16
            }
            map.moveCamera(
                CameraUpdateFactory.newCenterPosition(centerPosition, zoomLevel),
                CameraAnimation.from(300)
            )
            // The 500 ms wait outlasts the 300 ms animation, so the zoomLevel read below is the
            // settled one.
            delay(500)
            fragment.onCameraMoveEnd(GestureType.Unknown)
        }
        if (map.zoomLevel >= 13) {
            fragment.showDestinationPoi()
        }
        // A zoom outside 0..21 matches no branch and leaves the labels as they are.
        when (map.zoomLevel) {
            in 0..12 -> {
                fragment.clearMajorPoiLabels()
                with(fragment) { map.getDestinationLayer() }?.removeAll()
            }

            in 13..16 -> {
                fragment.loadMajorPoiLabels()
            }

            in 17..21 -> {
                fragment.loadMajorPoiLabels()
                with(fragment) { map.getAdjacencyRegionLayer() }?.removeAll()
            }
        }
        val hCodeMode = mode as ScreenMode.DestinationMode
        fragment.showRegionShapes(hCodeMode.hCodeDetail.code, hCodeMode.shape)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logger.w(e)
    }
}

/*
 * Moves the camera so that every given location, waypoints included, fits on screen.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraUpdateFactory

/** 경유지 포함 다중 Location 카메라 맞춤. */
internal class FitCameraToLocationListCoroutine(
    private val locations: List<Location>,
    private val home: HomeMapController2,
) {

    suspend operator fun invoke(kakaoMap: KakaoMap) {
        // An empty list leaves the camera untouched.
        if (locations.isEmpty()) return
        val latLngs = locations.map { it.toMapLatLng() }
        with(home) {
            // Padding is 48.dp, and the update goes through home's cameraUpdater.
            kakaoMap.cameraUpdater(true)(
                CameraUpdateFactory.fitMapPoints(latLngs.toTypedArray(), 48.dp, 18),
            )
        }
    }
}

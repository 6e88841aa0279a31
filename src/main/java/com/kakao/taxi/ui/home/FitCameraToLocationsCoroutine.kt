/*
 * Moves the camera so that every location in the array fits on screen, with the same padding and
 * level as the list variant.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraUpdateFactory

/** 다중 Location 카메라 맞춤. */
internal class FitCameraToLocationsCoroutine(
    private val locations: Array<Location>,
    private val home: HomeMapController2,
) {

    suspend operator fun invoke(kakaoMap: KakaoMap) {
        // An empty array is passed on to fitMapPoints as is.
        val latLngs = locations.map { it.toMapLatLng() }
        with(home) {
            kakaoMap.cameraUpdater(true)(
                CameraUpdateFactory.fitMapPoints(latLngs.toTypedArray(), 48.dp, 18),
            )
        }
    }
}

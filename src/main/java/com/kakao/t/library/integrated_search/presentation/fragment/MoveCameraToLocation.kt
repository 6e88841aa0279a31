/*
 * Function object built with fixed coordinates that, when invoked with a ready KakaoMap, recenters
 * its camera there with an animated move.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory

internal class MoveCameraToLocation(
    private val lat: Double,
    private val lng: Double,
) : (KakaoMap) -> Unit {
    override fun invoke(map: KakaoMap) {
        // Only the center changes, since newCenterPosition is given a single point.
        map.moveCamera(
            CameraUpdateFactory.newCenterPosition(LatLng.from(lat, lng)),
            CameraAnimation.from(300),
        )
    }

}

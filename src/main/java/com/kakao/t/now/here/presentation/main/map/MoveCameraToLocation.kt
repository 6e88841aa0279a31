/*
 * Recenters the map camera on a given location with a short animation, packaged as a function that
 * is applied to a KakaoMap.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory

internal class MoveCameraToLocation(private val location: Location) : (KakaoMap) -> Unit {
    override fun invoke(useMapSafely: KakaoMap) {
        // Only a new center position is requested, and 100 is passed to CameraAnimation.from as
        // the animation duration.
        useMapSafely.moveCamera(
            CameraUpdateFactory.newCenterPosition(LatLng.from(location.lat, location.lng)),
            CameraAnimation.from(100)
        )
    }
}

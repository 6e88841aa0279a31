/*
 * Recenters the map on the stored coordinates with a short animated camera move.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory

internal class BelveRoConfirmFragmentCameraMover(
    private val lat: Double,
    private val lng: Double
) : Function1<KakaoMap, Unit> {
    public override fun invoke(map: KakaoMap) {
        // Only the center position is updated, so the zoom stays as it was. The 300 passed to
        // CameraAnimation.from sets how long the move takes.
        map.moveCamera(CameraUpdateFactory.newCenterPosition(LatLng.from(this.lat, this.lng)), CameraAnimation.from(300))
    }
}

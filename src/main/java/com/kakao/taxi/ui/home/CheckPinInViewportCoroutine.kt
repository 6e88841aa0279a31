/*
 * Tests whether a fixed coordinate lies inside the map's visible area and, if it does, asks the
 * home controller's listener to show the given pin marker.
 */
package com.kakao.taxi.ui.home

import com.google.android.gms.maps.model.LatLng
import com.kakao.vectormap.KakaoMap
import com.google.maps.android.PolyUtil
import app.links.Pin

/** 핀이 viewport 안에 있는지 체크. */
internal class CheckPinInViewportCoroutine(
    private val latitude: Double,
    private val longitude: Double,
    private val pin: Pin?,
    private val home: HomeMapController2,
) {

    suspend operator fun invoke(kakaoMap: KakaoMap) {
        val leftTop = kakaoMap.fromScreenPoint(kakaoMap.viewport.left, kakaoMap.viewport.top)
        // The four screen corners are converted to map coordinates and listed in ring order, so
        // they form a closed polygon.
        val corners = arrayOf(
            // [우상, 좌상, 좌하, 우하] 순서
            kakaoMap.fromScreenPoint(kakaoMap.viewport.right, kakaoMap.viewport.top),
            leftTop,
            kakaoMap.fromScreenPoint(kakaoMap.viewport.left, kakaoMap.viewport.bottom),
            kakaoMap.fromScreenPoint(kakaoMap.viewport.right, kakaoMap.viewport.bottom),
        )

        // 변환에 실패한 꼭짓점은 (0, 0)으로 대체
        val polygon = corners
            .toList()
            .map { LatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0) }
            .toList()

        // The final true makes PolyUtil treat the polygon edges as geodesic lines rather than
        // rhumb lines.
        val containsLocation = PolyUtil.containsLocation(latitude, longitude, polygon, true)
        // Nothing happens when the point is outside, the pin is null or no listener is set.
        if (containsLocation && pin != null) {
            home.pinMarkerListener?.showPinMarker(pin)
        }
    }
}

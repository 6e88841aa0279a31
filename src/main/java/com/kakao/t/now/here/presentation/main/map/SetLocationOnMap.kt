/*
 * Places a current-location marker at a given location on the map and keeps a reference to it in
 * the fragment's waveMarker.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import app.kakaomap2.CurrentLocationMarker

internal class SetLocationOnMap(
    private val fragment: NowHereMapFragment,
    private val location: Location
) : (KakaoMap) -> Unit {
    override fun invoke(useMapSafely: KakaoMap) {
        val position = LatLng.from(location.lat, location.lng)
        // The assignment replaces whatever marker reference the fragment held before this call.
        fragment.waveMarker = CurrentLocationMarker(useMapSafely, position)
    }
}

/*
 * Shows an endlessly waving location marker at a location on the map. The marker is created on
 * first use and cached in the fragment's cachedDialog.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng

import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode

internal class ShowLocationWaveMarker(
    private val location: Location,
    private val fragment: BelveRoConfirmFragment,
) : (KakaoMap) -> Unit {

    override fun invoke(map: KakaoMap) {
        val latLng = LatLng.from(location.lat, location.lng)
        val mapLayer =
            fragment.cachedDialog ?: CurrentLocationMarker(map, latLng).also { fragment.cachedDialog = it }
        mapLayer.showAt(latLng, WaveMode.ShowWaveInfinite)
    }

}

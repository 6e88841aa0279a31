/*
 * Shows a current-location marker with a wave effect at the given position. The marker is created
 * once and then reused through the fragment's cachedDialog field.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng

internal class BelveRoConfirmFragmentMapRenderer(
    private val location: Location,
    private val fragment: BelveRoConfirmFragment
) : Function1<KakaoMap, Unit> {
    public override fun invoke(map: KakaoMap) {
        val latLng = LatLng.from(this.location.lat, this.location.lng)
        // The first call builds the marker and stores it on the fragment. Later calls find it
        // cached and only move it, so repeated calls share one marker.
        val currentLocationMarker = this.fragment.cachedDialog ?: CurrentLocationMarker(map, latLng).also(fun(it: CurrentLocationMarker) {
            this.fragment.cachedDialog = it
        })
        val dialog = currentLocationMarker
        dialog.showAt(latLng, WaveMode.ShowWaveInfinite)
    }
}

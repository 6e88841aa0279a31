/*
 * Ensures the fragment has a map layer, creating one tied to the view lifecycle if none is set,
 * then removes each favorite overlay that is a marker or polyline from that layer.
 */
package com.kakao.taxi.ui.home

class ClearMapOverlaysCoroutine(private val fragment: SearchFragment) {

    /*
        publicInterface:
            - fun invoke(): 지도 레이어가 없으면 초기화하고, 기존 마커/폴리라인을 모두 제거합니다.
    */
    suspend operator fun invoke() {
        fragment.refreshMapLayer()
        if (fragment.mapLayer == null) {
            fragment.mapLayer = fragment.mapController.addLayer(fragment.viewLifecycleOwner)
        }
        // Returns early if addLayer left mapLayer null. Overlays of any other type are skipped.
        val layer = fragment.mapLayer ?: return
        fragment.favoriteOverlays.forEach { overlay ->
            when (overlay) {
                is MapController.MapMarker -> layer.removeMarker(overlay)
                is MapController.MapPolyline -> layer.removePolyline(overlay)
                else -> Unit
            }
        }
    }
}

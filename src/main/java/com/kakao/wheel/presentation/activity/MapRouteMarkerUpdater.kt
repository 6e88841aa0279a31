package com.kakao.wheel.presentation.activity

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.LabelOptions
import com.kakao.wheel.domain.model.api.LocationRequest
import maplayer.getOrAddLayer
import marker.MarkerTextColor
import marker.TextMarkerInfo
import app.map.marker.getSimpleTextMarkerImage
import resources.StringResources

internal class MapRouteMarkerUpdater(
    private val activity: WheelHomeActivity,
    private val request: LocationRequest
) : (KakaoMap) -> Unit {

    override fun invoke(map: KakaoMap) {
        activity.currentLatLng = LatLng.from(request.lat, request.lng)
        // The previous pin is removed before the new one is added, so this updater leaves at most
        // one start marker.
        activity.currentMarker?.remove()
        // The route_marker layer is shared and is created on first use.
        val layer = map.labelManager.getOrAddLayer("route_marker")
        val marker = LabelOptions.from(activity.currentLatLng).setStyles(
            getSimpleTextMarkerImage(
                activity,
                TextMarkerInfo(activity.getString(StringResources.map_pin_start), MarkerTextColor.BLACK, false, null)
            )
        ).let { layer.addLabel(it) }
        // If addLabel returns null, currentMarker becomes null, but the camera still moves.
        marker?.show()
        activity.currentMarker = marker
        activity.resetCamera(false, request.lat, request.lng)
    }
}

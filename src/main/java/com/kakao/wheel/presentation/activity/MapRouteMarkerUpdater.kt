/*
 * Replaces the activity's route pin with a black start label at the request's coordinates and
 * recenters the camera, keeping the pin and position on the activity so that the next call can
 * remove the old pin.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.LabelOptions
import com.kakao.wheel.domain.model.api.LocationRequest
import app.kakaomap2.getOrAddLayer
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.map.marker.getSimpleTextMarkerImage
import app.resources8.StringIds

internal class MapRouteMarkerUpdater(
    private val activity: WheelHomeActivity,
    private val request: LocationRequest
) : (KakaoMap) -> Unit {

    override fun invoke(map: KakaoMap) {
        // A request without coordinates places no pin.
        val lat = request.lat ?: return
        // If either coordinate is missing, the method returns before any activity state changes.
        val lng = request.lng ?: return
        activity.currentLatLng = LatLng.from(lat, lng)
        activity.currentMarker?.remove()
        val layer = map.labelManager.getOrAddLayer("route_marker")
        // With no layer, marker is null, so currentMarker is cleared while currentLatLng keeps the
        // new point.
        val marker = LabelOptions.from(activity.currentLatLng).setStyles(
            getSimpleTextMarkerImage(
                activity,
                SimpleTextMarkerArg(activity.getString(StringIds.map_pin_start), MarkerColor.BLACK, false, null)
            )
        ).let { layer?.addLabel(it) }
        marker?.show()
        activity.currentMarker = marker
        activity.resetCamera(false, lat, lng)
    }
}

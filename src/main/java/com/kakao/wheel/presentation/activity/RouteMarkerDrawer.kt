/*
 * Pins the origin of a location request on the map and recenters the camera there. It stores the
 * coordinates in the activity's currentLatLng and removes the activity's previous marker. It then
 * adds a black start text label on the route_marker layer, saves that label as currentMarker and
 * calls resetCamera.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import com.kakao.wheel.domain.model.api.LocationRequest
import app.kakaomap2.getOrAddLayer
import app.map.marker.MarkerColor
import app.map.marker.getSimpleTextMarkerImage
import app.map.marker.SimpleTextMarkerArg
import app.resources8.StringIds

class RouteMarkerDrawer(
    private val activity: WheelHomeActivity,
    private val request: LocationRequest
) : Function1<KakaoMap, Unit> {
    override fun invoke(map: KakaoMap) {
        // The origin must be set before the label options are built, because they read it back
        // from the activity.
        // A request without coordinates places no pin.
        val lat = request.lat ?: return
        val lng = request.lng ?: return
        activity.currentLatLng = LatLng.from(lat, lng)
        // The old pin is removed before a new one is built, so repeated calls don't stack start
        // pins.
        activity.currentMarker?.remove()
        // Stays null unless the label manager, the layer and the new label all exist.
        var label: Label? = null
        val labelManager = map.labelManager
        if (labelManager != null) {
            val layer = labelManager.getOrAddLayer("route_marker")
            if (layer != null) {
                val startLabelOptions = LabelOptions.from(activity.currentLatLng)
                    .setStyles(
                        getSimpleTextMarkerImage(
                            activity,
                            SimpleTextMarkerArg(
                                activity.getString(StringIds.map_pin_start),
                                MarkerColor.BLACK,
                                false,
                                null
                            )
                        )
                    )
                val startLabel = layer.addLabel(startLabelOptions)
                if (startLabel != null) {
                    startLabel.show()
                    label = startLabel
                }
            }
        }
        // Assigned even when null, so a failed draw leaves no reference to the pin removed above.
        activity.currentMarker = label
        // The camera is recentered on the request coordinates whether or not a pin was drawn.
        activity.resetCamera(false, lat, lng)
    }
}

/*
 * Builds a map LatLng from a LocationItem and returns null unless both latitude and longitude are
 * present.
 */
package app.reservation

import com.kakao.taxi.model.LocationItem
import com.kakao.vectormap.LatLng

fun LocationItem.getMapPoint(): LatLng? =
    if (latitude != null && longitude != null) {
        LatLng.from(latitude, longitude)
    } else {
        null
    }

const val TRAFFIC_EVENTS_VISIBLE_MIN_ZOOM_LEVEL = 15

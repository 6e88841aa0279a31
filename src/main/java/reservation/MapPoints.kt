package reservation

import com.kakao.taxi.model.LatLongItem
import com.kakao.taxi.model.LocationItem
import com.kakao.vectormap.LatLng

/**
 * The map point of a call's place; null while the place has no coordinates.
 */
val LocationItem.mapPoint: LatLng?
    get() {
        val lat = latitude ?: return null
        val lng = longitude ?: return null
        return LatLng.from(lat, lng)
    }

/**
 * The map point of a polled taxi location.
 */
val LatLongItem.mapPoint: LatLng
    get() = LatLng.from(latitude, longitude)

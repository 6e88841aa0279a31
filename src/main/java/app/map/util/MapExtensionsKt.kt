/*
 * Converts between the core Location/LatLng models and the vector map's LatLng, formats dates and
 * times with short default patterns, and derives a latitude/longitude bounding box from the
 * visible viewport. It also wraps camera updates, camera animations and resource string formatting
 * behind defaults.
 */
package app.map.util

import android.content.Context
import androidx.annotation.StringRes
import app.booking7.MapBounds
import app.ui.util.format
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.camera.CameraUpdateFactory
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The formatter is rebuilt on every call. March 5 gives "03.05" with the default pattern, and an
 * invalid pattern makes ofPattern throw IllegalArgumentException.
 */
fun LocalDate.toFormattedString(pattern: String = "MM.dd"): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}

/**
 * With the default pattern, 14:07:59 becomes "14:07" because seconds are dropped.
 */
fun LocalDateTime.toFormattedString(pattern: String = "HH:mm"): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}

fun LatLng.toLatLng(): com.kakao.t.library.core.model.LatLng {
    return com.kakao.t.library.core.model.LatLng(latitude, longitude)
}

fun Location.toKakaoMapLatLng(): LatLng {
    return LatLng.from(lat, lng)
}

fun com.kakao.t.library.core.model.LatLng.toKakaoMapLatLng(): LatLng {
    return LatLng.from(lat, lng)
}

fun Location.toLatLng(): com.kakao.t.library.core.model.LatLng {
    return com.kakao.t.library.core.model.LatLng(lat, lng)
}

/**
 * Projects all four viewport corners rather than two, so the box still covers the whole view when
 * corners don't line up with latitude and longitude lines. Any corner that fromScreenPoint can't
 * resolve makes the whole result null.
 */
fun KakaoMap.getMapBounds(): MapBounds? {
    val top = viewport.top
    val bottom = viewport.bottom
    val left = viewport.left
    val right = viewport.right

    val topLeft = fromScreenPoint(left, top) ?: return null
    val bottomLeft = fromScreenPoint(left, bottom) ?: return null
    val topRight = fromScreenPoint(right, top) ?: return null
    val bottomRight = fromScreenPoint(right, bottom) ?: return null

    // Corner latitudes 37.50, 37.52, 37.49 and 37.51 give min 37.49 and max 37.52, and longitudes
    // are treated the same way.
    val minLatitude =
        minOf(topLeft.latitude, bottomLeft.latitude, topRight.latitude, bottomRight.latitude)
    val maxLatitude =
        maxOf(topLeft.latitude, bottomLeft.latitude, topRight.latitude, bottomRight.latitude)
    val minLongitude =
        minOf(topLeft.longitude, bottomLeft.longitude, topRight.longitude, bottomRight.longitude)
    val maxLongitude =
        maxOf(topLeft.longitude, bottomLeft.longitude, topRight.longitude, bottomRight.longitude)

    return MapBounds(
        southwest = LatLng.from(minLatitude, minLongitude),
        northeast = LatLng.from(maxLatitude, maxLongitude),
    )
}

fun Context.getStringFormat(@StringRes resId: Int, vararg dictionary: Pair<String, Any?>): String {
    // The unchecked cast only changes the static type, because generics are erased, so null values
    // in the pairs are still passed to format.
    @Suppress("UNCHECKED_CAST")
    return format(resId, this, *(dictionary as Array<out Pair<String, Any>>)).toString()
}

fun cameraUpdate(position: LatLng, zoomLevel: Int): CameraUpdate {
    return CameraUpdateFactory.newCenterPosition(position, zoomLevel)
}

/**
 * The zoom used to fit the points is capped at maxZoomLevel, which defaults to 15.
 */
fun cameraUpdate(positions: List<LatLng>, padding: Int, maxZoomLevel: Int = 15): CameraUpdate {
    return CameraUpdateFactory.fitMapPoints(positions.toTypedArray(), padding, maxZoomLevel)
}

fun cameraAnimation(duration: Int = 200): CameraAnimation {
    return CameraAnimation.from(duration)
}

package app.util5

import android.content.Context
import app.camera.CameraUpdateFactory2
import app.geo.GeoUtils
import app.map.CameraMoveEvent
import app.model.Place2
import app.model.toLatLng
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.delay

suspend fun CameraMoveEvent.animateCameraWithBounds(
    pickUpPlace: Place2,
    dropOffPlace: Place2,
    boundsPadding: Int
) {
    // Keep target and zoom, reset tilt and bearing before fitting both places.
    val newCameraPositionUpdate = CameraUpdateFactory2.newCameraPosition(
        CameraPosition(position.target, position.zoom, 0f, 0f)
    )

    move(newCameraPositionUpdate)

    delay(100)

    val bounds = LatLngBounds.builder()
        .include(pickUpPlace.point.toLatLng())
        .include(dropOffPlace.point.toLatLng()).build()
    val latLngBoundsUpdate = CameraUpdateFactory2.newLatLngBounds(bounds, boundsPadding)
    animate(latLngBoundsUpdate, 200)
}

fun getMapPadding(context: Context, paddingPercentage: Float = 0.20f): Int {
    val width = context.resources.displayMetrics.widthPixels
    val height = context.resources.displayMetrics.heightPixels
    val minScreenSize = minOf(width, height)
    return (minScreenSize * paddingPercentage).toInt()
}

fun LatLng.isSameLocation(latLng: LatLng): Boolean {
    return GeoUtils.computeDistanceBetween(this, latLng) < 3
}

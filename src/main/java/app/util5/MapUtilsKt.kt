/*
 * Map camera helpers that fit a pick-up and a drop-off place into view, derive a pixel padding
 * from screen size, and treat nearby coordinates as one location.
 */
package app.util5

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.SphericalUtil
import com.google.maps.android.compose.CameraPositionState
import app.model.Place2
import app.model.toLatLng
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.delay

suspend fun CameraPositionState.animateCameraWithBounds(
    pickUpPlace: Place2,
    dropOffPlace: Place2,
    boundsPadding: Int
) {
    // Keep target and zoom, reset tilt and bearing before fitting both places.
    val newCameraPositionUpdate = CameraUpdateFactory.newCameraPosition(
        CameraPosition(position.target, position.zoom, 0f, 0f)
    )

    // The reset is applied instantly; after a 100 ms pause, the bounds fit is animated over 200
    // ms.
    move(newCameraPositionUpdate)

    delay(100)

    val bounds = LatLngBounds.builder()
        .include(pickUpPlace.point.toLatLng())
        .include(dropOffPlace.point.toLatLng()).build()
    // boundsPadding is in pixels, such as the value getMapPadding returns.
    val latLngBoundsUpdate = CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding)
    animate(latLngBoundsUpdate, 200)
}

fun getMapPadding(context: Context, paddingPercentage: Float = 0.20f): Int {
    val width = context.resources.displayMetrics.widthPixels
    val height = context.resources.displayMetrics.heightPixels
    // Using the shorter side keeps the padding the same in both orientations: 1080x2340 at 0.20
    // gives 216 px.
    val minScreenSize = minOf(width, height)
    return (minScreenSize * paddingPercentage).toInt()
}

fun LatLng.isSameLocation(latLng: LatLng): Boolean {
    // The distance is in meters, so points less than 3 m apart count as the same.
    return SphericalUtil.computeDistanceBetween(this, latLng) < 3
}

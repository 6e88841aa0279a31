/*
 * Map helpers: one copies a CameraPosition while keeping every field that is not passed, and one
 * derives a map padding from the screen's shorter side.
 */
package app.util4

import android.content.Context
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

fun CameraPosition.copy(target: LatLng? = null, zoom: Float? = null, tilt: Float? = null, bearing: Float? = null): CameraPosition {
    return CameraPosition(target ?: this.target, zoom ?: this.zoom, tilt ?: this.tilt, bearing ?: this.bearing)
}

fun Context.getMapPadding(paddingPercentage: Float = 0.25f): Int {
    val screenSmallestDimension = Math.min(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)

    // For example, a 1080x2340 screen with the default 0.25 gives 270 pixels. toInt drops any
    // fraction.
    return (screenSmallestDimension * paddingPercentage).toInt()
}

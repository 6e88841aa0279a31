/*
 * Declares resume and pause callbacks plus conversions between map LatLng and Location.
 */
package app.map5

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.LatLng

interface MapHost {
    fun onResume()
    fun onPause()
    fun LatLng.toLocation() = Location(latitude, longitude)
    fun Location.toMapPoint(): LatLng = LatLng.from(lat, lng)
}

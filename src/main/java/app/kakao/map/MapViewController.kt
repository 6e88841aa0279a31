/*
 * Declares a coordinate-based map control for views: camera centering and reset from optional
 * latitude and longitude, map padding, gestures, compass placement, and one car marker set from a
 * RecommendPlace.
 */
package app.kakao.map

import android.graphics.Rect
import android.view.View
import com.kakao.wheel.domain.model.api.LocationRequest
import favorite.RecommendPlace

interface MapViewController {
  fun setCameraCenter(latitude: Double? = null, longitude: Double? = null)

  fun setCompassAbove(view: View)

  fun setMapGestureEnable(enable: Boolean)

  fun setMapPadding(rect: Rect)

  fun resetCamera(
    animate: Boolean,
    lat: Double? = null,
    lng: Double? = null,
    cameraAnimationTime: Int = 300,
  )

  fun setMapOrigin(location: LocationRequest)

  fun addCarMarker(recommendedPlace: RecommendPlace)

  fun removeCarMarker()

  fun setMapCurrent(latitude: Double?, longitude: Double?)
}

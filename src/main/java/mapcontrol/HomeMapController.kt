package mapcontrol

import android.graphics.Rect
import android.view.View
import com.kakao.wheel.domain.model.api.LocationRequest
import favorite.RecommendPlace

/**
 * The map of the designated-driver home, as its fragments drive it: the home activity implements
 * it and the call fragments reach it through their activity.
 */
interface HomeMapController {
    fun addCarMarker(recommendedPlace: RecommendPlace)

    fun removeCarMarker()

    // Without a position the camera levels on its own centre; animated moves take 300 ms unless told.
    fun resetCamera(isAnimated: Boolean, lat: Double? = null, lng: Double? = null, duration: Int = 300)

    fun setMapOrigin(location: LocationRequest)

    fun setMapPadding(rect: Rect)

    fun setCameraCenter(lat: Double?, lng: Double?)

    fun setMapCurrent(lat: Double?, lng: Double?)

    fun setCompassAbove(view: View)

    fun setMapGestureEnable(isEnable: Boolean)
}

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

    fun resetCamera(isAnimated: Boolean, lat: Double?, lng: Double?, duration: Int)

    fun setMapOrigin(location: LocationRequest)

    fun setMapPadding(rect: Rect)

    fun setCameraCenter(lat: Double?, lng: Double?)

    fun setMapCurrent(lat: Double?, lng: Double?)

    fun setCompassAbove(view: View)

    fun setMapGestureEnable(isEnable: Boolean)
}

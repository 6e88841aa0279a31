/*
 * Lists the targets the map screen can navigate to; some carry the place, coordinates or waypoints
 * to show.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.Where

sealed class MapDestination {
    /**
     * These carry no data and use plain classes, so two instances never compare equal.
     */
    class HomeDestination : MapDestination()
    class WayStopDestination : MapDestination()
    class CurrentLocationDestination : MapDestination()
    class CallDestination : MapDestination()
    class WhereDestination(val where: Where, val isFromWayStop: Boolean, val isFromSearchMap: Boolean = false) : MapDestination()
    class SearchLocationDestination(val latitude: Double? = null, val longitude: Double? = null, val where: Where, val isFromSearch: Boolean, val isNeedToBackToWayStop: Boolean) : MapDestination()
    class WaypointsDestination(val initialWaypoints: List<LocationRequest>? = null) : MapDestination()
}

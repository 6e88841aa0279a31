/*
 * Builds a map-panning state that starts at the stored pick-up or drop-off coordinates of an
 * expanded panel. Which one is used depends on the panel's search target, and the panel is kept as
 * previousFarePanel.
 */
package app.map.booking

import app.booking.model2.LocationState
import app.booking.model2.PositionSource
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.SearchTarget

class PickUpOrDropOffLatLngBuilder(
    private val expanded: LocationState.ExpandedLocation,
) {
    suspend operator fun invoke(): LocationState.MapPanning {
        val boardingInfo = expanded.boardingInfo

        // Origin selects the pick-up point, and any other search target selects the drop-off
        // point.
        val point = if (expanded.searchTarget == SearchTarget.Origin) {
            boardingInfo.pickUp
        } else {
            boardingInfo.dropOff
        }
        // The safe calls make a missing point and a missing coordinate end the same way, in the
        // throw below.
        val (lat, lng) = point?.latitude to point?.longitude
        if (lat == null || lng == null) throw IllegalStateException()
        val searchTarget = expanded.searchTarget

        return LocationState.MapPanning(
            collapseListPanel = true,
            positionSource = PositionSource.LatLngFrom(LatLng(lat, lng)),
            boardingInfo = boardingInfo,
            previousFarePanel = expanded,
            searchTarget = searchTarget
        )
    }
}

/*
 * Builds a map-panning state from an expanded location panel. It places the position at the given
 * stop, resolved against the panel's own search target, with the list panel collapsed.
 */
package app.map.booking

import app.booking.model2.LocationState
import app.booking.model2.PositionSource
import app.booking.model2.StyledLocation
import app.booking.model2.toLocation

class OriginBoardingStateBuilder(
    private val expanded: LocationState.ExpandedLocation,
    private val stop: StyledLocation,
) {
    suspend operator fun invoke(): LocationState.MapPanning {
        val boardingInfo = expanded.boardingInfo
        val searchTarget = expanded.searchTarget

        // Unlike DestinationBoardingStateBuilder, the stop is required here, so positionSource is
        // never null, and collapseListPanel is true.
        return LocationState.MapPanning(
            collapseListPanel = true,
            positionSource = PositionSource.LocationFrom(stop.toLocation(searchTarget)),
            boardingInfo = boardingInfo,
            previousFarePanel = expanded,
            searchTarget = searchTarget
        )
    }
}

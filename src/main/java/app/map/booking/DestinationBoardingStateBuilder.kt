/*
 * Builds a map-panning state from the current location state, with the list panel left expanded
 * and that state kept as previousFarePanel to return to.
 */
package app.map.booking

import app.booking.model2.LocationState
import app.booking.model2.PositionSource
import app.booking.model2.StyledLocation
import app.booking.model2.toLocation

class DestinationBoardingStateBuilder(
    private val state: LocationState,
    private val stop: StyledLocation?,
) {
    suspend operator fun invoke(): LocationState.MapPanning {
        // A state without a search target throws.
        val searchTarget = state.searchTarget ?: throw IllegalStateException()
        val boardingInfo = state.boardingInfo

        // positionSource stays null when no stop is given, because the whole chain short-circuits
        // on a null stop.
        return LocationState.MapPanning(
            collapseListPanel = false,
            positionSource = stop?.toLocation(searchTarget)?.let { PositionSource.LocationFrom(it) },
            boardingInfo = boardingInfo,
            previousFarePanel = state,
            searchTarget = searchTarget
        )
    }
}

/*
 * Loads boarding info, requires both a pick-up and a drop-off, and turns them into a Fare state
 * whose map position is a bounds box around the two points. Along the way it passes the
 * coordinates to checkSameLocation, records the boarding info through addServiceHistoryUseCase,
 * and gathers recent locations plus recommendations for the pick-up into a folded location.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.booking.model2.LocationState.Fare
import app.booking.model2.LocationState.FoldedLocation
import app.booking.model2.MapPosition.LatLngBoundsPosition
import app.map.booking.FareMapViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

internal class BoardingRouteLoader2(
    private val loadBoardingInfo: suspend () -> BoardingInfo,
    private val viewModel: FareMapViewModel,
    private val locationState: LocationState,
) {
    suspend operator fun invoke(): Fare {
        val boardingInfo = loadBoardingInfo()
        // A null pick-up or drop-off aborts the whole call with IllegalStateException before any
        // view-model method runs.
        val pickUp = boardingInfo.pickUp ?: throw IllegalStateException()
        val dropOff = boardingInfo.dropOff ?: throw IllegalStateException()
        viewModel.checkSameLocation(
            pickUp.latitude,
            pickUp.longitude,
            dropOff.latitude,
            dropOff.longitude,
            locationState,
        )

        // Camera bounds covering both the pick-up and the drop-off point
        val bounds = LatLngBounds.Builder().apply {
            include(LatLng(pickUp.latitude, pickUp.longitude))
            include(LatLng(dropOff.latitude, dropOff.longitude))
        }.build()

        viewModel.addServiceHistoryUseCase(boardingInfo)
        val folded = FoldedLocation(
            searchHistoryShortCut = viewModel.loadRecentLocations(),
            recommendationList = viewModel.recommendationListUseCase(pickUp),
        )
        return Fare(
            boardingInfo = boardingInfo,
            folded = folded,
            mapPosition = LatLngBoundsPosition(bounds),
        )
    }
}

/*
 * Builds the fare sheet for a route from freshly loaded boarding info, which must have both a
 * pickup and a drop-off. The steps run in order: the location check, clearing an unavailable car
 * seat, recording service history, then loading recent locations and recommendations for the
 * folded sheet. The map camera is framed on bounds that cover both points.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.booking.model2.MapPosition
import app.resources4.StringIds
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

internal suspend fun fetchRouteStep(
    getBoardingInfo: suspend () -> BoardingInfo,
    viewModel: FareMapViewModel,
    locationState: LocationState,
): LocationState.Fare {
    // `var` because the boarding info is replaced when an unavailable car seat is cleared below.
    var boardingInfo = getBoardingInfo()
    val pickUp = boardingInfo.pickUp ?: throw IllegalStateException()
    val dropOff = boardingInfo.dropOff ?: throw IllegalStateException()

    // Runs before any history is recorded, with the current location state passed along.
    viewModel.checkSameLocation(pickUp.latitude, pickUp.longitude, dropOff.latitude, dropOff.longitude, locationState)

    val bounds = LatLngBounds.Builder()
        .include(LatLng(pickUp.latitude, pickUp.longitude))
        .include(LatLng(dropOff.latitude, dropOff.longitude))
        .build()

    // A seat that is set but unavailable is cleared, and the sheet gets the reset-seat message id;
    // otherwise the message is null.
    val resetSeatMessage = if (boardingInfo.isExistCarSeat() && !boardingInfo.isAvailableCarSeat()) {
        boardingInfo = viewModel.clearUnavailableCarSeat(boardingInfo)
        StringIds.galnemex_passenger_info_reset_seat_message
    } else null

    // Records the boarding info after any seat clearing, not the info as first loaded.
    viewModel.addServiceHistoryUseCase.invoke(boardingInfo)
    val recentLocations = viewModel.loadRecentLocations()
    // Uses the pickup read before the seat step.
    val recommendations = viewModel.recommendationListUseCase(pickUp)

    return LocationState.Fare(
        boardingInfo = boardingInfo,
        foldedLocation = LocationState.FoldedLocation(
            searchHistoryShortCut = recentLocations,
            recommendationList = recommendations,
        ),
        resetSeatMessage = resetSeatMessage,
        mapPosition = MapPosition.LatLngBoundsPosition(bounds)
    )
}

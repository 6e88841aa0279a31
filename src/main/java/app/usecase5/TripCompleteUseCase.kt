/*
 * Completes a trip by reading the current location from LocationService and sending its
 * coordinates, with the penalty-acceptance flag, to TripService. Gateway failures are sorted by
 * code. Some become BikeException values, some trigger a trip refresh before being rethrown, and
 * the rest are rethrown unchanged.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.data.model.TripCompleteDTO
import com.brisavik.newbike.vertical.BikeException
import repository2.LocationService
import repository2.TripService

class TripCompleteUseCase(
    private val tripRepository: TripService,
    private val locationRepository: LocationService
) {

    suspend operator fun invoke(tripId: String, acceptPenalty: Boolean = false) {
        try {
            val currentLocation = locationRepository.getCurrentLocation()
            tripRepository.complete(
                tripId,
                TripCompleteDTO(
                    currentLocation.lat,
                    currentLocation.lng,
                    acceptPenalty
                )
            )
        } catch (e: GatewayException) {
            // Only GatewayException is caught here, so any non-gateway failure, including one from
            // getCurrentLocation, propagates unchanged.
            when (e.code) {
                90506, 93003 -> {
                    throw BikeException.InvalidTripCompleteRegionException
                }
                93024,
                93026,
                93032,
                93033 -> {
                    // Refresh the trip state from the server before rethrowing
                    tripRepository.getFromApi(tripId)
                    // If getFromApi itself throws, that exception propagates instead of e.
                    throw e
                }
                93030 -> {
                    throw BikeException.PenaltyRegionException(false)
                }
                else -> {
                    throw e
                }
            }
        }
    }
}

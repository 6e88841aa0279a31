/*
 * Force-completes a trip at the device's current coordinates and converts selected
 * GatewayException codes into bike-domain exceptions. The location lookup and the completion call
 * share one try block, so a GatewayException from either is remapped. Codes not listed are
 * rethrown unchanged.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import repository2.LocationService
import repository2.TripService

class CompleteTripUseCase(
    private val tripRepository: TripService,
    private val locationRepository: LocationService,
) {
    suspend operator fun invoke(tripId: String, acceptPenalty: Boolean = false) {

        try {
            // The location is read first, so a failed lookup means no completion request is sent.
            val currentLocation = locationRepository.getCurrentLocation()
            tripRepository.forceComplete(
                tripId,
                currentLocation.lat,
                currentLocation.lng,
                acceptPenalty,
                "DEFAULT"
            )
        } catch (e: GatewayException) {
            when (e.code) {
                // Both codes end in the same region-invalid exception, and the original
                // GatewayException is dropped.
                90506, 93003 -> throw BikeException.InvalidTripCompleteRegionException
                93024, 93026, 93032, 93033 -> {
                    // Refresh the trip before rethrowing the original error
                    tripRepository.getFromApi(tripId)
                    throw e
                }
                // This code becomes a PenaltyRegionException built with true.
                93030 -> throw BikeException.PenaltyRegionException(true)
                else -> throw e
            }
        }
    }
}

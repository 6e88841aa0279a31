/*
 * Checks whether a position is an allowed car return location through the location service.
 */
package usecase

import app.sharing.repository.LocationService

class ValidateReturnLocationUseCase(
    private val locationRepository: LocationService
) {
    suspend operator fun invoke(
        lat: Double,
        lng: Double,
        carId: String?,
        startStationId: String?
    ) {
        // Unless both a car id and a start station id are known, only the coordinates are sent for
        // validation.
        if (carId == null || startStationId == null) {
            locationRepository.validateReturnLocation(
                lat,
                lng
            )
        } else {
            locationRepository.validateReturnLocation(
                carId,
                lat,
                lng,
                startStationId
            )
        }
    }
}

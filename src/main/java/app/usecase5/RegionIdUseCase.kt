/*
 * Returns the region id from the location service without changing it.
 */
package app.usecase5

import repository2.LocationService

class RegionIdUseCase(
    private val locationRepository: LocationService
) {
    suspend operator fun invoke(): String {
        return locationRepository.getRegionId()
    }
}

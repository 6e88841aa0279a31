/*
 * Returns the quick pickup locations supplied by the location repository, unchanged.
 */
package app.rentcar.usecase

import app.rental.repository2.LocationRepository
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations

class QuickPickupLocationsUseCase(
    private val locationRepository: LocationRepository,
) {
    suspend operator fun invoke(): QuickPickupLocations {
        return locationRepository.getQuickPickupLocations()
    }
}

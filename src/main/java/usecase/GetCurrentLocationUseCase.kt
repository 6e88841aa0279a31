/*
 * Returns the current location from the location service, unlike the coarse variant that calls
 * getCoarseCurrentLocation.
 */
package usecase

import app.sharing.repository.LocationService
import com.kakao.t.library.core.model.Location

internal class GetCurrentLocationUseCase(
    private val locationRepository: LocationService
) {
    suspend operator fun invoke(): Location =
        locationRepository.getCurrentLocation()
}

/*
 * Returns the coarse current location straight from the location service, with no fallback if it
 * fails.
 */
package usecase

import app.sharing.repository.LocationService
import com.kakao.t.library.core.model.Location

internal class GetCoarseCurrentLocationUseCase(
    private val locationRepository: LocationService
) {
    suspend operator fun invoke(): Location =
        locationRepository.getCoarseCurrentLocation()
}

/*
 * Exposes the location service's stream of location updates as a Flow, passing it through
 * unchanged.
 */
package usecase

import com.kakao.t.library.core.model.Location
import app.sharing.repository.LocationService
import kotlinx.coroutines.flow.Flow

class ListenLocationUseCase(
    private val locationRepository: LocationService
) {
    operator fun invoke(): Flow<Location> {
        return locationRepository.listenLocation()
    }
}

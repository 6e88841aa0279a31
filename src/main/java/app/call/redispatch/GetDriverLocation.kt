/*
 * Fetches the driver location for a call ID from the driving repository and converts it with
 * toDriverLocation.
 */
package app.call.redispatch

import com.kakao.wheel.domain.model.api.DriverLocation
import app.repository.DrivingRepository
import mapper.toDriverLocation

class GetDriverLocation(
    private val routeRepository: DrivingRepository,
) {
    suspend operator fun invoke(callId: String): DriverLocation {
        return routeRepository.getDriverLocation(callId).toDriverLocation()
    }
}

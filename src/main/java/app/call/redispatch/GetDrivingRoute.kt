/*
 * Fetches the driving route for a call ID from the driving repository and converts it with
 * toDrivingRoute.
 */
package app.call.redispatch

import com.kakao.wheel.domain.model.api.DrivingRoute
import app.repository.DrivingRepository
import mapper.toDrivingRoute

class GetDrivingRoute(
    private val routeRepository: DrivingRepository,
) {
    suspend operator fun invoke(callId: String): DrivingRoute {
        return routeRepository.getDrivingRoute(callId).toDrivingRoute()
    }
}

package app.call.usecase

import app.call.repository.DriverRepository
import com.kakao.consignment.domain.model.mapper.toDrivingRoute

/**
 * 기사 이동 경로를 반환한다.
 *
 * @param callId 이동 경로를 구할 Call의 Id
 */
class GetDrivingRoute(
    private val routeRepository: DriverRepository
) {
    /**
     * Fetches the driving route for callId and maps it with toDrivingRoute.
     */
    suspend operator fun invoke(callId: String) = routeRepository
        .getDrivingRoute(callId)
        .toDrivingRoute()
}

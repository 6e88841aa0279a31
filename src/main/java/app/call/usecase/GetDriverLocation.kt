package app.call.usecase

import app.call.repository.DriverRepository
import com.kakao.consignment.domain.model.mapper.toDriverLocation

/**
 * Returns the call's current driver location, mapped to the domain model with toDriverLocation.
 */
class GetDriverLocation(
    private val routeRepository: DriverRepository
) {
    /**
     * 기사의 현재 위치를 반환한다.
     * @param callId 위치를 조회할 주문건의 callId
     */
    suspend operator fun invoke(callId: String) = routeRepository
        .getDriverLocation(callId)
        .toDriverLocation()
}

/*
 * Fetches an estimated route from the call repository for an origin, optional destination,
 * waypoints, business group and scheduled time, then maps the repository result with
 * toConsignServiceItem.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.mapper.toConsignServiceItem

/**
 * 예상 경로를 반환한다.
 *
 * @param origin 출발지 주소지
 * @param destination 도착지 주소지
 */
class GetEstimatedRoute(
    private val callRepository: ConsignCallRepository
) {
    /**
     * Suspends until the repository answers and forwards every argument by name, so a null
     * destination or scheduledAt and an empty waypoint list reach the repository unchanged.
     */
    suspend operator fun invoke(origin: String,
                                destination: String?,
                                wayPointList: List<LocationRequest>,
                                bizGroupId: String?,
                                scheduledAt: String?,
                                destinationGeneratedFrom: String?
    ) = callRepository
        .getEstimatedRoute(origin = origin, destination = destination, wayPointList = wayPointList, bizGroupId = bizGroupId, scheduledAt = scheduledAt, destinationGeneratedFrom = destinationGeneratedFrom)
        .toConsignServiceItem()
}

/*
 * Requests an estimated route from an origin, an optional destination and waypoints rather than
 * from a call id, returning the repository's WheelServiceItem unchanged.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelServiceItem

class GetEstimatedRouteUseCase(
    private val callRepository: CallRepository
) {
    /**
     * None of these parameters has a default, so nullable ones must be passed explicitly; an empty
     * wayPointList is forwarded as is.
     */
    suspend operator fun invoke(
        origin: String,
        destination: String?,
        wayPointList: List<LocationRequest>,
        bizGroupId: String?,
        scheduledAt: String?,
        destinationGeneratedFrom: String?
    ): WheelServiceItem =
        callRepository.getEstimatedRoute(
            origin,
            destination,
            wayPointList,
            bizGroupId,
            scheduledAt,
            destinationGeneratedFrom
        )
}

package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.ConsignServiceItem
import com.kakao.consignment.domain.model.mapper.toConsignServiceItem

/**
 * Call 예상 경로 조회 UseCase
 *
 * @property callRepository Call 관련 Repository
 */
class GetCallEstimatedRouteUseCase(
    private val callRepository: ConsignCallRepository,
) {
    /**
     * Call 예상 경로 조회
     *
     * @param callId Call ID
     * @return ConsignServiceItem
     */
    suspend operator fun invoke(callId: String): ConsignServiceItem =
        callRepository.getCallEstimatedRoute(callId)
            .toConsignServiceItem()
}

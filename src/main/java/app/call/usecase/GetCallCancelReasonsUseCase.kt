package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.CancelCategory
import com.kakao.consignment.domain.model.mapper.toCancelCategory

/**
 * 콜 취소 사유 목록 조회 UseCase
 *
 * @property callRepository Call 관련 Repository
 */
class GetCallCancelReasonsUseCase(
    private val callRepository: ConsignCallRepository,
) {
    /**
     * 콜 취소 사유 목록 조회
     *
     * @param callId Call ID (선택)
     * @param type 사유 타입 (선택)
     * @return List<CancelCategory>
     */
    suspend operator fun invoke(
        callId: String? = null,
        type: String? = null,
    ): List<CancelCategory> = callRepository.getCallCancelReasons(callId, type).map { it.toCancelCategory() }
}

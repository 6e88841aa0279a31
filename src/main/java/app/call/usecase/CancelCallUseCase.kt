package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.data.dto.api.CancelCallDto

/**
 * 콜 취소 UseCase
 *
 * 이 UseCase는 콜 취소 작업만 담당하며, 재호출 로직은 포함하지 않습니다.
 *
 * @property callRepository Call 관련 Repository
 */
class CancelCallUseCase(
    private val callRepository: ConsignCallRepository,
) {
    /**
     * 콜 취소 수행
     *
     * @param callId 취소할 Call ID
     * @param reasonType 취소 사유 타입
     * @param reason 취소 사유
     * @return CancelCallDto
     */
    suspend operator fun invoke(
        callId: String,
        reasonType: String? = null,
        reason: String? = null,
    ): CancelCallDto = callRepository.cancelCall(
        callId,
        reasonType,
        reason,
    )
}

package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall

/**
 * 호출 생성 UseCase
 *
 * @property callRepository Call 관련 Repository
 */
class CreateCallUseCase(
    private val callRepository: ConsignCallRepository,
) {
    /**
     * 호출 생성 수행
     *
     * @param callRequest 호출 요청 데이터
     * @return ConsignCall
     */
    suspend operator fun invoke(callRequest: CallRequest): ConsignCall = callRepository.createCall(callRequest).toConsignCall()
}

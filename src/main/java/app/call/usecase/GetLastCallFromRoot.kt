/*
 * Fetches the newest call under the given call's root with a direct repository query and maps it
 * to a ConsignCall; repository failures reach the caller.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall

/**
 * 직접조회를 통해 rootCallId 기준 최신 콜을 가져온다.
 */
class GetLastCallFromRoot(
    private val callRepository: ConsignCallRepository,
) {
    suspend operator fun invoke(callId: String): ConsignCall {
        return callRepository.getLastCallFromRoot(callId).toConsignCall()
    }
}

/*
 * Loads multi-call information from the call repository and maps it to MultiCallInfo; errors from
 * the suspending fetch propagate unchanged.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.MultiCallInfo
import com.kakao.consignment.domain.model.mapper.toMultiCallInfo

class GetMultiCallInfoUseCase(private val callRepository: ConsignCallRepository) {

    suspend operator fun invoke(): MultiCallInfo = callRepository.getMultiCallInfo().toMultiCallInfo()
}

/*
 * Fetches multi-call info with no arguments, so the result depends only on the repository.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.MultiCallInfo

class GetMultiCallInfoUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(): MultiCallInfo = callRepository.getMultiCallInfo()
}

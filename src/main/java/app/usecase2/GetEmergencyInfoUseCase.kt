/*
 * Requests emergency information for a call; all three arguments are required and forwarded
 * unchanged, and an Emergency comes back.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.Emergency

class GetEmergencyInfoUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String, type: String, location: String): Emergency =
        callRepository.getEmergencyInfo(callId, type, location)
}

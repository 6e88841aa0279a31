/*
 * Fetches, by call id, the premium driver waiting time through the repository's
 * getPremiumDriverWaitingDuration and returns it unchanged.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime

class GetPremiumDriverWaitingTimeUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String): PremiumDriverWaitingTime =
        callRepository.getPremiumDriverWaitingDuration(callId)
}

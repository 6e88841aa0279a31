/*
 * Fetches one call's premium-driver waiting time once, on demand, from the call repository,
 * mapping the response before returning it.
 */
package app.call.redispatch

import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime
import mapper.toPremiumDriverWaitingTime
import app.repository.CallRepository

class PremiumWaitingTimeFetcher(
    private val repository: CallRepository
) {
    suspend operator fun invoke(callId: String): PremiumDriverWaitingTime {
        return repository.getPremiumDriverWaitingTime(callId).toPremiumDriverWaitingTime()
    }
}

package app.wheel.call

import HC.j_2
import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime

/**
 * No fallback waiting time is emitted to downstream after a failure.
 */
class PremiumWaitingTimeErrorHandler : suspend (j_2<PremiumDriverWaitingTime>, Throwable) -> Unit {
    override suspend fun invoke(downstream: j_2<PremiumDriverWaitingTime>, error: Throwable) {
        // Upstream errors are ignored.
    }
}

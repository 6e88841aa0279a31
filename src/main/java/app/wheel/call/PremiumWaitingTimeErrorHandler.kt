/*
 * Error handler for premium driver waiting time flows that swallows the throwable and sends no
 * value to the downstream collector.
 */
package app.wheel.call

import kotlinx.coroutines.flow.FlowCollector
import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime

class PremiumWaitingTimeErrorHandler : suspend (FlowCollector<PremiumDriverWaitingTime>, Throwable) -> Unit {
    override suspend fun invoke(downstream: FlowCollector<PremiumDriverWaitingTime>, error: Throwable) {
        // Upstream errors are ignored.
    }
}

package app.wheel.call

import com.kakao.wheel.domain.model.api.WheelCall
import kotlinx.coroutines.delay

/**
 * If the coroutine is cancelled during the delay, showRetryFareInfo never runs.
 */
internal suspend fun DispatchingViewModel.delayedCallRetry(
    delayMillis: Long,
    call: WheelCall,
) {
    delay(delayMillis)
    showRetryFareInfo(call)
}

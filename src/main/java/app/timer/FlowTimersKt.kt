package app.timer

import flow.Flow2
import flow.flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Emits Unit after initialDelay, then every period milliseconds, until the collecting coroutine is
 * cancelled.
 */
fun interval(
    period: Long,
    initialDelay: Long = period
): Flow2<Unit> = flow {
    delay(initialDelay)
    while (coroutineContext.isActive) {
        emit(Unit)
        delay(period)
    }
}

/*
 * Builds a cold flow that waits initialDelay milliseconds, then emits Unit every period
 * milliseconds until the collecting coroutine is cancelled.
 */
package app.timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

fun interval(
    period: Long,
    initialDelay: Long = period
): Flow<Unit> = flow {
    delay(initialDelay)
    while (coroutineContext.isActive) {
        emit(Unit)
        delay(period)
    }
}

package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration

fun<T> FlowCollector<T>.emitIn(value: T, scope: CoroutineScope): Job {
    // Returns before emit runs; the emission happens later inside scope.
    return scope.launch { emit(value) }
}

// Runs action every period; a run still going when the next one starts is cancelled.
suspend fun CoroutineScope.interval(
    initialDelay: Duration = Duration.ZERO,
    period: Duration,
    action: suspend () -> Unit
) { delay(initialDelay)
    var job : Job? = null
    while (isActive) {
        job?.cancel()
                job = launch {
                    action()
                }
        // Launch doesn't wait, so ticks are spaced from each start, not each finish.
        delay(period)
    }
}
